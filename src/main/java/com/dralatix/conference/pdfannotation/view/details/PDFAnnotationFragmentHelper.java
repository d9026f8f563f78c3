/*
 * Shows a local PDF file in an annotation view inside a single widget for the page-details
 * fragment, and maps options menu items to drawing tools. initialize must run before any other
 * call, since the view is created there; pause, resume, destroy and purgeMemory all act on that
 * view.
 */
package com.dralatix.conference.pdfannotation.view.details;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.dralatix.conference.documents.model.QMDocument;
import com.dralatix.conference13.R;
import com.dralatix.qmactivity.detailwidget.QMDetailViewFragmentHelper;
import com.dralatix.qmactivity.detailwidget.QMPageDetailsViewFragment;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.stubs.pdf.PDFAnnotationView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class PDFAnnotationFragmentHelper extends QMDetailViewFragmentHelper {

	private final String mPath;
	private PDFAnnotationView mAnnotationView;
	private QMWidget mWidget;

	public PDFAnnotationFragmentHelper(QMPageDetailsViewFragment fragment, QMDocument document, String path) {
		mFragment = fragment;
		mPath = path;
	}

	public void initialize() throws IOException {
		mAnnotationView = new PDFAnnotationView(mFragment.getActivity());
		// Opening may throw IOException, which leaves the widget unset.
		mAnnotationView.open(new File(mPath));
		mWidget = new QMWidget(mFragment.getActivity());
		mWidget.addView(mAnnotationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public List<QMWidget> getPDFAnnotationWidget() {
		// Single-item list so the result fits where a list of widgets is expected.
		return Collections.singletonList(mWidget);
	}

	@Override
	public boolean hasOptionsMenu() {
		return true;
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_pdf_annotation, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each tool item switches the drawing tool and consumes the click; unknown ids return
		// false so other handlers can take them.
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up button finishes the hosting activity rather than popping a back stack.
				onBackPressed();
				return true;
			case R.id.pdf_square:
				mAnnotationView.setTool(PDFAnnotationView.Tool.SQUARE);
				return true;
			case R.id.pdf_circle:
				mAnnotationView.setTool(PDFAnnotationView.Tool.CIRCLE);
				return true;
			case R.id.pdf_note:
				mAnnotationView.setTool(PDFAnnotationView.Tool.NOTE);
				return true;
			case R.id.pdf_highlight:
				mAnnotationView.setTool(PDFAnnotationView.Tool.HIGHLIGHT);
				return true;
			default:
				return false;
		}
	}

	public void onBackPressed() {
		mFragment.getActivity().finish();
	}

	/** No annotations are taken while the screen is paused. */
	public void pause() {
		mAnnotationView.setEnabled(false);
	}

	public void resume() {
		mAnnotationView.setEnabled(true);
	}

	public void destroy() {
		mAnnotationView.close();
	}

	public void purgeMemory() {
		// Frees the view's cached drawing bitmap to reduce memory use.
		mAnnotationView.destroyDrawingCache();
	}
}
