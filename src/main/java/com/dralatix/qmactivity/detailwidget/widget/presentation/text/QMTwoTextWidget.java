/*
 * Vertical widget with two text views in order; its own content description is set at
 * construction, and both texts are filled in later by a presentation data mapper.
 */
package com.dralatix.qmactivity.detailwidget.widget.presentation.text;

import android.content.Context;
import android.widget.TextView;

import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;

public class QMTwoTextWidget extends QMWidget {

	private final TextView mTextView1;
	private final TextView mTextView2;

	public QMTwoTextWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet, String contentDescription) {
		super(context);
		setContentDescription(contentDescription);
		mTextView1 = new TextView(context);
		mTextView2 = new TextView(context);
		addView(mTextView1);
		addView(mTextView2);
	}

	public void setDataMapper(QMPresentationWidgetDataMapper dataMapper) {
		// The mapper can be applied again to overwrite both views' texts and descriptions.
		dataMapper.map(mTextView1, mTextView2);
	}
}
