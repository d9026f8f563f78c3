/*
 * Configures the documents feature: it owns one DocumentDAO over the event database, reads the PDF
 * annotation switch from the component settings, builds the intent that opens a file in the
 * annotation screen, and supplies the helper that renders document detail pages.
 */
package com.dralatix.conference.documents;

import android.content.Context;
import android.content.Intent;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.documents.dao.DocumentDAO;
import com.dralatix.conference.documents.view.details.DocumentDetailsHelper;
import com.dralatix.conference.pdfannotation.view.details.PDFAnnotationActivity;
import com.dralatix.qmactivity.detailwidget.QMDetailViewFragmentHelper;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.json.JSONObject;

public class QMDocumentsComponent extends QMComponent {

	private final DocumentDAO mDocumentDAO;

	public QMDocumentsComponent(QMQuickEvent quickEvent, JSONObject settings) {
		super(quickEvent, settings);
		mDocumentDAO = new DocumentDAO(quickEvent.getDatabase());
	}

	public static String getComponentName() {
		return "Documents";
	}

	public DocumentDAO getDocumentDAO() {
		return mDocumentDAO;
	}

	/**
	 * optBoolean yields false when the setting is absent, so annotation stays off unless it is
	 * configured.
	 */
	public boolean isPDFAnnotationEnabled() {
		return mSettings.optBoolean("pdfAnnotation");
	}

	public Intent getPDFAnnotationIntent(Context context, String path, long id) {
		// The row id goes under "ID" and the file path under the viewer key, for the annotation
		// screen to read.
		return new Intent(context, PDFAnnotationActivity.class).putExtra("ID", id).putExtra(QMBundleKeys.DOCUMENT_VIEWER_DOC_URL, path);
	}

	@Override
	public QMDetailViewFragmentHelper getDetailViewFragmentHelper() {
		return new DocumentDetailsHelper(mQuickEvent);
	}
}
