/*
 * Holds a download button's text, its cancel action and two content descriptions, and applies them
 * all to the given button, progress bar and cancel button in one map call. The setters only store
 * values, so nothing reaches the views until map runs, and setters called after map do not change
 * views already mapped.
 */
package com.dralatix.qmactivity.detailwidget.datamapper;

import android.widget.Button;
import android.widget.ProgressBar;

import com.dralatix.qmactivity.detailwidget.action.QMWidgetActionListener;

public class QMDownloadProgressButtonWidgetDataMapper {

	private final String mButtonText;
	private QMWidgetActionListener mCancelButtonWidgetAction;
	private String mProgressBarContentDescription;
	private String mCancelDownloadContentDescription;

	public QMDownloadProgressButtonWidgetDataMapper(String buttonText) {
		mButtonText = buttonText;
	}

	public void setCancelButtonWidgetAction(QMWidgetActionListener action) {
		mCancelButtonWidgetAction = action;
	}

	public void setProgressBarContentDescription(String contentDescription) {
		mProgressBarContentDescription = contentDescription;
	}

	public void setCancelDownloadContentDescription(String contentDescription) {
		mCancelDownloadContentDescription = contentDescription;
	}

	/** The cancel button has no text of its own, so it shows its content description. */
	public void map(Button button, ProgressBar progressBar, Button cancelButton) {
		button.setText(mButtonText);
		progressBar.setContentDescription(mProgressBarContentDescription);
		// The same description serves as the cancel button's text and its description; unset
		// values and an unset listener are passed on as null.
		cancelButton.setText(mCancelDownloadContentDescription);
		cancelButton.setContentDescription(mCancelDownloadContentDescription);
		cancelButton.setOnClickListener(mCancelButtonWidgetAction);
	}
}
