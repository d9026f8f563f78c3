package com.dralatix.conference.mydocuments.event;

/**
 * Posted when the attendee's My Documents have been synced from the event server.
 */
public class QMMyDocumentsSyncCompletedEvent {
}
