/*
 * Stacks a download button, a horizontal progress bar and a cancel button, and shows either the
 * button alone or the bar and cancel button together. It starts in the button state;
 * updateProgress switches to the progress state, and showDownloadButton switches back. Texts and
 * the cancel listener come from the data mapper, and the listener that starts a download comes
 * from setItemClick.
 */
package com.dralatix.qmactivity.detailwidget.widget.button;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.action.QMWidgetActionListener;
import com.dralatix.qmactivity.detailwidget.datamapper.QMDownloadProgressButtonWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;

/** A button that starts a download; while it runs, a progress bar and a cancel button take its place. */
public class QMDownloadProgressButtonWidget extends QMWidget {

	private final Button mButton;
	private final ProgressBar mProgressBar;
	private final Button mCancelButton;

	public QMDownloadProgressButtonWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet, String buttonContentDescription) {
		super(context);
		mButton = new Button(context);
		mButton.setContentDescription(buttonContentDescription);
		// Horizontal style, so the bar can show the percentage passed to updateProgress.
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mCancelButton = new Button(context);
		addView(mButton);
		addView(mProgressBar);
		addView(mCancelButton);
		showDownloadButton();
	}

	public void setDataMapper(QMDownloadProgressButtonWidgetDataMapper dataMapper) {
		dataMapper.map(mButton, mProgressBar, mCancelButton);
	}

	public void setItemClick(QMWidgetActionListener action) {
		mButton.setOnClickListener(action);
	}

	public void updateProgress(int percentage) {
		showProgress(true);
		// Each update re-applies the progress state first, so the first progress value already
		// hides the download button.
		mProgressBar.setProgress(percentage);
	}

	public void showDownloadButton() {
		showProgress(false);
	}

	private void showProgress(boolean downloading) {
		mButton.setVisibility(downloading ? GONE : VISIBLE);
		mProgressBar.setVisibility(downloading ? VISIBLE : GONE);
		// The cancel button copies the bar's visibility, so the two appear and hide together.
		mCancelButton.setVisibility(mProgressBar.getVisibility());
	}
}
