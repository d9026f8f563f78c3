/*
 * Callbacks for the view and cancel buttons of a document download.
 */
package com.dralatix.conference.documents.view.details;

public interface DocumentDownloadActionListener {

	void onViewDocumentDownloadClick();

	void onCancelDownloadClick();
}
