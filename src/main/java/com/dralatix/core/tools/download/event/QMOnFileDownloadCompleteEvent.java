/*
 * Bus event for a finished download: success flag, plus the exception on failure and null
 * otherwise.
 */
package com.dralatix.core.tools.download.event;

public class QMOnFileDownloadCompleteEvent {

	public final String tag;
	public final boolean isSuccess;
	public final Exception exception;

	public QMOnFileDownloadCompleteEvent(String tag, boolean isSuccess, Exception exception) {
		this.tag = tag;
		this.isSuccess = isSuccess;
		this.exception = exception;
	}
}
