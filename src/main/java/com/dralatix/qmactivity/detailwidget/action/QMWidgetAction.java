package com.dralatix.qmactivity.detailwidget.action;

import android.content.Context;
import android.util.Log;
import android.view.View;

public abstract class QMWidgetAction<T> extends QMWidgetActionListener {

	private final T mObject;

	public QMWidgetAction(Context context, T object) {
		super(context);
		mObject = object;
	}

	public abstract void click(View view, T object) throws Exception;

	@Override
	public void onClick(View view) {
		try {
			click(view, mObject);
		} catch (Exception e) {
			Log.e(getClass().getName(), "Widget action failed", e);
		}
	}
}
