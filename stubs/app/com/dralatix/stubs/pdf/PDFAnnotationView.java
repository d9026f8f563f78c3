package com.dralatix.stubs.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * STAND-IN for the PDF renderer and annotation engine, which is not rebuilt here: a plain view that
 * opens a PDF file and shows its name (no pages are rendered) and takes the tool that the menu picks.
 */
public class PDFAnnotationView extends View {

	public enum Tool {
		SQUARE, CIRCLE, NOTE, HIGHLIGHT
	}

	private final Paint mPaint = new Paint();
	private String mFileName;
	private Tool mTool;

	public PDFAnnotationView(Context context) {
		super(context);
		mPaint.setTextSize(32);
	}

	public void open(File file) throws IOException {
		byte[] header = new byte[5];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(header);
		}
		if (!"%PDF-".equals(new String(header, "US-ASCII"))) {
			throw new IOException(file + " is not a PDF file");
		}
		mFileName = file.getName();
	}

	public void close() {
		mFileName = null;
	}

	public Tool getTool() {
		return mTool;
	}

	public void setTool(Tool tool) {
		mTool = tool;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText(String.valueOf(mFileName), 16, 48, mPaint);
	}
}
