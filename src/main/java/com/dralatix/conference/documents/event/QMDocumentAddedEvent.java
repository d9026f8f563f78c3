package com.dralatix.conference.documents.event;

import com.dralatix.conference.documents.model.QMDocument;

/**
 * Posted when a document has been added to My Documents.
 */
public class QMDocumentAddedEvent {

	public final QMDocument document;

	public QMDocumentAddedEvent(QMDocument document) {
		this.document = document;
	}
}
