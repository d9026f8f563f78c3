/*
 * Carries texts and content descriptions for two text views and copies them onto the views in map;
 * the style sheet given to the constructor is not kept.
 */
package com.dralatix.qmactivity.detailwidget.datamapper;

import android.widget.TextView;

import com.dralatix.qmstylesheet.QMStyleSheet;

public class QMPresentationWidgetDataMapper {

	private String mTextView1Data;
	private String mTextView1ContentDescription;
	private String mTextView2Data;
	private String mTextView2ContentDescription;

	public QMPresentationWidgetDataMapper(QMStyleSheet styleSheet) {
	}

	public void setTextView1Data(String text) {
		mTextView1Data = text;
	}

	public void setTextView1ContentDescription(String contentDescription) {
		mTextView1ContentDescription = contentDescription;
	}

	public void setTextView2Data(String text) {
		mTextView2Data = text;
	}

	public void setTextView2ContentDescription(String contentDescription) {
		mTextView2ContentDescription = contentDescription;
	}

	/**
	 * Each view gets its own text and description pair; any value whose setter was never called is
	 * passed as null.
	 */
	public void map(TextView textView1, TextView textView2) {
		textView1.setText(mTextView1Data);
		textView1.setContentDescription(mTextView1ContentDescription);
		textView2.setText(mTextView2Data);
		textView2.setContentDescription(mTextView2ContentDescription);
	}
}
