/*
 * Binds one object to a click handler: onClick passes the view and that object to the abstract
 * click method.
 */
package com.dralatix.qmactivity.detailwidget.action;

import android.content.Context;
import android.view.View;

import com.dralatix.core.tools.log.QL;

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
			// Any Exception from click stops here and is handed to QL, so it does not leave
			// onClick.
			QL.with(null, this).e("Widget action failed", e);
		}
	}
}
