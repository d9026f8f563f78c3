/*
 * Base click listener for widget actions; the context argument is not stored.
 */
package com.dralatix.qmactivity.detailwidget.action;

import android.content.Context;
import android.view.View;

public abstract class QMWidgetActionListener implements View.OnClickListener {

	public QMWidgetActionListener(Context context) {
	}
}
