package com.dralatix.stubs.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the PDF renderer and annotation engine, which is not rebuilt here. A plain view that
 * opens a PDF file (it checks the header and shows the file's name, it renders no pages), takes the
 * annotation tool that the menu picks, and records an annotation of that tool where it is touched.
 */
public class PDFAnnotationView extends View {

	public enum Tool {
		SQUARE, CIRCLE, NOTE, HIGHLIGHT
	}

	/**
	 * An annotation: its tool and where it was made.
	 */
	public static class Annotation {
		public final Tool tool;
		public final float x;
		public final float y;

		Annotation(Tool tool, float x, float y) {
			this.tool = tool;
			this.x = x;
			this.y = y;
		}
	}

	private final List<Annotation> mAnnotations = new ArrayList<>();
	private final Paint mPaint = new Paint();
	private String mFileName;
	private Tool mTool;

	public PDFAnnotationView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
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

	public List<Annotation> getAnnotations() {
		return mAnnotations;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mTool == null || event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		mAnnotations.add(new Annotation(mTool, event.getX(), event.getY()));
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(Color.BLACK);
		canvas.drawText(String.valueOf(mFileName), 16, 48, mPaint);
		for (Annotation annotation : mAnnotations) {
			mPaint.setColor(annotation.tool == Tool.HIGHLIGHT ? Color.YELLOW : Color.RED);
			if (annotation.tool == Tool.CIRCLE) {
				canvas.drawCircle(annotation.x, annotation.y, 24, mPaint);
			} else if (annotation.tool == Tool.NOTE) {
				canvas.drawText("Note", annotation.x, annotation.y, mPaint);
			} else {
				canvas.drawRect(annotation.x - 24, annotation.y - 12, annotation.x + 24, annotation.y + 12, mPaint);
			}
		}
	}
}
