/*
 * Keeps widgets in insertion order and returns that same live list from getWidgets, so callers
 * also see widgets added later.
 */
package com.dralatix.qmactivity.detailwidget.section;

import android.content.Context;

import com.dralatix.qmactivity.detailwidget.widget.QMWidget;

import java.util.ArrayList;
import java.util.List;

public class QMWidgetSection implements QMWidgetSectionInterface {

	private final List<QMWidget> mWidgets = new ArrayList<>();

	public QMWidgetSection(Context context) {
	}

	public void addWidget(QMWidget widget) {
		mWidgets.add(widget);
	}

	@Override
	public List<QMWidget> getWidgets() {
		return mWidgets;
	}
}
