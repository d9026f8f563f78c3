/*
 * Bus marker posted after the server's favourite list replaced the local one.
 */
package com.dralatix.conference.mydocuments.event;

public class QMMyDocumentsSyncCompletedEvent {
}
