/*
 * Creates the single QMQuickEvent when the process starts; activities reach it by casting
 * getApplication to this class.
 */
package com.dralatix.conference13;

import android.app.Application;

import com.dralatix.quickstart.configuration.QMQuickEvent;

public class ConferenceApplication extends Application {

	private QMQuickEvent mQuickEvent;

	@Override
	public void onCreate() {
		super.onCreate();
		mQuickEvent = new QMQuickEvent(this);
	}

	public QMQuickEvent getQMQuickEvent() {
		return mQuickEvent;
	}
}
