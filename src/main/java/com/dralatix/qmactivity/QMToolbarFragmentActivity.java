/*
 * Base activity that resolves the component named in its intent, enables the up button, and logs
 * screen and action analytics to logcat. Subclasses call setupActivity, then fill and style their
 * content.
 */
package com.dralatix.qmactivity;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference13.ConferenceApplication;
import com.dralatix.core.QMContext;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.Arrays;

public abstract class QMToolbarFragmentActivity extends AppCompatActivity {

	protected QMComponent qmComponent;
	protected QMContext qmContext;

	protected void setupActivity() {
		qmContext = getQMQuickEvent().getQMContext();
		// Null when the intent names no registered component.
		qmComponent = getQMQuickEvent().getQMComponentsByName().get(getIntent().getStringExtra(QMBundleKeys.COMPONENT_NAME));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	protected abstract void bindContents();

	protected abstract void styleViews();

	public QMQuickEvent getQMQuickEvent() {
		return ((ConferenceApplication) getApplication()).getQMQuickEvent();
	}

	public void reportAnalyticsWithName(String name, String action, String... objectIds) {
		// Analytics go only to logcat under the "Analytics" tag.
		Log.i("Analytics", name + " " + action + " " + Arrays.toString(objectIds));
	}

	public void requestReturnToPreviousState() {
		finish();
	}

	public boolean shouldReportScreenIsActiveAnalytics() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reported on every resume, so returning to a screen counts again.
		if (shouldReportScreenIsActiveAnalytics()) {
			reportAnalyticsWithName(getClass().getSimpleName(), "ScreenIsActive");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up goes through requestReturnToPreviousState so subclasses can change what going
			// back means.
			requestReturnToPreviousState();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
