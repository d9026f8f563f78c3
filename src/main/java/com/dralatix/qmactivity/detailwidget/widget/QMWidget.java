/*
 * Vertical LinearLayout base for detail widgets that can paint a white background with either its
 * top or its bottom corners rounded.
 */
package com.dralatix.qmactivity.detailwidget.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public class QMWidget extends LinearLayout {

	public QMWidget(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setBackgroundByType(WidgetBackgroundRoundedType type) {
		setBackgroundByType(type, true);
	}

	public void setBackgroundByType(WidgetBackgroundRoundedType type, boolean withBorder) {
		// The radius is 8 density-independent pixels, e.g. 16 px at density 2; the radii array
		// holds x,y pairs for top-left, top-right, bottom-right and bottom-left.
		float r = 8 * getResources().getDisplayMetrics().density;
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadii(type == WidgetBackgroundRoundedType.top ? new float[] {r, r, r, r, 0, 0, 0, 0} : new float[] {0, 0, 0, 0, r, r, r, r});
		if (withBorder) {
			background.setStroke(1, Color.LTGRAY);
		}
		setBackground(background);
	}
}
