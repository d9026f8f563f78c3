/*
 * Base for app components, each built from one JSON settings object; the title and the configured
 * and visible flags are read from it on every call. By default the detail screen is a page details
 * fragment carrying the given arguments.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dralatix.qmactivity.detailwidget.QMDetailViewFragmentHelper;
import com.dralatix.qmactivity.detailwidget.QMPageDetailsViewFragment;

import org.json.JSONObject;

public abstract class QMComponent {

	protected final QMQuickEvent mQuickEvent;
	protected final JSONObject mSettings;

	public QMComponent(QMQuickEvent quickEvent, JSONObject settings) {
		mQuickEvent = quickEvent;
		mSettings = settings;
	}

	public String getTitle() {
		// A missing title gives an empty string.
		return mSettings.optString("title");
	}

	public boolean isConfigured() {
		// A missing key yields true, for this flag and for visible.
		return mSettings.optBoolean("configured", true);
	}

	public boolean isVisible() {
		return mSettings.optBoolean("visible", true);
	}

	public Fragment getDetailFragment(Context context, Bundle arguments) {
		Fragment fragment = new QMPageDetailsViewFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	public QMDetailViewFragmentHelper getDetailViewFragmentHelper() {
		return null;
	}

	public void onUserLoggedIn() {
	}
}
