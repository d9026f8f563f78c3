package com.dralatix.stubs.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the PDF renderer and annotation engine, which is not rebuilt here: a plain view that
 * opens a PDF file (no pages are rendered), takes the tool that the menu picks, and records an
 * annotation of that tool where it is touched.
 */
public class PDFAnnotationView extends View {

	public enum Tool {
		SQUARE, CIRCLE, NOTE, HIGHLIGHT
	}

	private final Map<PointF, Tool> mAnnotations = new LinkedHashMap<>();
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
		mAnnotations.clear();
		mFileName = null;
	}

	public Tool getTool() {
		return mTool;
	}

	public void setTool(Tool tool) {
		mTool = tool;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mTool == null || event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		mAnnotations.put(new PointF(event.getX(), event.getY()), mTool);
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText(String.valueOf(mFileName), 16, 48, mPaint);
		for (Map.Entry<PointF, Tool> annotation : mAnnotations.entrySet()) {
			canvas.drawText(annotation.getValue().name(), annotation.getKey().x, annotation.getKey().y, mPaint);
		}
	}
}
