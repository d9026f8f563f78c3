/*
 * Base strategy for a detail page: QMPageDetailsViewFragment sets mFragment and forwards object
 * loading, menu, result and teardown calls here; each method has a do-nothing default.
 */
package com.dralatix.qmactivity.detailwidget;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.dralatix.core.database.QMObject;

import java.util.List;

public abstract class QMDetailViewFragmentHelper {

	/**
	 * Assigned by the fragment in onCreate; null before that.
	 */
	public QMPageDetailsViewFragment mFragment;

	public QMObject getObject(long id) {
		return null;
	}

	public boolean hasOptionsMenu() {
		return false;
	}

	public int getMenuLayout() {
		return 0;
	}

	public String getBackgroundImageUrl(Context context) {
		return null;
	}

	public void onPrepareOptionsMenu(Menu menu) {
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	public List<String> updateMenuTitles(List<String> navigationLabels) {
		// Must return one title per menu item, in the same order.
		return navigationLabels;
	}

	public boolean getMenuItemIsVisible(int itemId) {
		return true;
	}

	public boolean onActivityResult(int requestCode, boolean resultOk, Intent data) {
		return false;
	}

	public void teardown() {
	}
}
