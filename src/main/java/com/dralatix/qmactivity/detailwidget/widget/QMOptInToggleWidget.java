/*
 * A widget holding one switch labelled with the statement text, pairing the switch's checked state
 * with the statement's id so callers can read both.
 */
package com.dralatix.qmactivity.detailwidget.widget;

import android.content.Context;
import android.widget.Switch;

public class QMOptInToggleWidget extends QMWidget {

	private final String mOptInStatementId;
	private final Switch mToggle;

	public QMOptInToggleWidget(Context context, String optInStatementId, String statement) {
		super(context);
		mOptInStatementId = optInStatementId;
		mToggle = new Switch(context);
		mToggle.setText(statement);
		addView(mToggle);
	}

	public boolean isToggled() {
		return mToggle.isChecked();
	}

	public String getOptInStatementId() {
		return mOptInStatementId;
	}
}
