/*
 * Bus event with a download's tag and its completed percentage, 0 to 100.
 */
package com.dralatix.core.tools.download.event;

public class QMOnFileDownloadProgressUpdateEvent {

	public final String tag;
	public final int percentage;

	public QMOnFileDownloadProgressUpdateEvent(String tag, int percentage) {
		this.tag = tag;
		this.percentage = percentage;
	}
}
