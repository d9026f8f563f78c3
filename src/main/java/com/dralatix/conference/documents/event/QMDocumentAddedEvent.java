/*
 * Bus marker posted once a document has been saved as a favourite.
 */
package com.dralatix.conference.documents.event;

public class QMDocumentAddedEvent {
}
