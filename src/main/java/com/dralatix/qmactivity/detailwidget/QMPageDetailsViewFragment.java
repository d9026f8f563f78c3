/*
 * Generic detail page: on create it looks up the component from its arguments, takes that
 * component's helper and loads the object by row id. The view is a vertical container filled with
 * the widgets of the helper's sections and rebuilt by refresh. Menu creation, item clicks,
 * activity results and destruction are forwarded to the helper, which receives this fragment
 * before any of them.
 */
package com.dralatix.qmactivity.detailwidget;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.core.QMContext;
import com.dralatix.core.database.QMObject;
import com.dralatix.qmactivity.QMToolbarFragmentActivity;
import com.dralatix.qmactivity.detailwidget.section.QMWidgetSectionInterface;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.ArrayList;
import java.util.List;

/** Runs through the helper of the component named in the arguments, for the row id in "ID". */
public class QMPageDetailsViewFragment extends Fragment {

	protected QMDetailViewFragmentHelper mDetailViewFragmentHelper;
	protected QMContext qmContext;
	private QMObject mDetailObject;
	private LinearLayout mContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		qmContext = getQMQuickEvent().getQMContext();
		// initData must produce a helper, since the next lines use it.
		initData();
		mDetailViewFragmentHelper.mFragment = this;
		setHasOptionsMenu(mDetailViewFragmentHelper.hasOptionsMenu());
	}

	protected void initData() {
		QMComponent component = getQMQuickEvent().getQMComponentsByName().get(getArguments().getString(QMBundleKeys.COMPONENT_NAME));
		if (component != null) {
			mDetailViewFragmentHelper = component.getDetailViewFragmentHelper();
			// A missing "ID" argument reads as 0.
			mDetailObject = mDetailViewFragmentHelper.getObject(getArguments().getLong("ID"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContainer = new LinearLayout(getActivity());
		mContainer.setOrientation(LinearLayout.VERTICAL);
		// A null path gives a null drawable, leaving the container without a background.
		mContainer.setBackground(Drawable.createFromPath(mDetailViewFragmentHelper.getBackgroundImageUrl(getActivity())));
		initUI();
		return mContainer;
	}

	protected void initUI() {
		for (QMWidget widget : getWidgets()) {
			mContainer.addView(widget);
		}
	}

	protected List<QMWidget> getWidgets() {
		List<QMWidget> widgets = new ArrayList<>();
		// Other helpers contribute no widgets, so the page stays empty unless the helper
		// subclasses QMDetailViewFragmentHelper2.
		if (mDetailViewFragmentHelper instanceof QMDetailViewFragmentHelper2) {
			for (QMWidgetSectionInterface section : ((QMDetailViewFragmentHelper2) mDetailViewFragmentHelper)
					.getWidgetSections(getActivity(), getQMQuickEvent().getQMStyleSheet(), mDetailObject, getChildFragmentManager())) {
				widgets.addAll(section.getWidgets());
			}
		}
		return widgets;
	}

	public void refresh() {
		// Ignored while the fragment is not attached to an activity.
		if (isAdded()) {
			mContainer.removeAllViews();
			initUI();
			// Menu titles and visibility can depend on the object, so the menu is rebuilt too.
			invalidateOptionsMenu();
		}
	}

	protected void setActivityTitle(String title) {
		getActivity().setTitle(title);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(mDetailViewFragmentHelper.getMenuLayout(), menu);
		updateOptionsMenuTitle(menu);
		for (int i = 0; i < menu.size(); i++) {
			// Each item's visibility is asked of the helper by id, after the titles are updated.
			menu.getItem(i).setVisible(getMenuItemIsVisible(menu.getItem(i).getItemId()));
		}
	}

	protected void updateOptionsMenuTitle(Menu menu) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(String.valueOf(menu.getItem(i).getTitle()));
		}
		// Titles go out and come back by index, so the returned list needs at least as many
		// entries as the menu has items.
		titles = mDetailViewFragmentHelper.updateMenuTitles(titles);
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setTitle(titles.get(i));
		}
	}

	protected boolean getMenuItemIsVisible(int itemId) {
		return mDetailViewFragmentHelper.getMenuItemIsVisible(itemId);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		mDetailViewFragmentHelper.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The helper is asked first; items it does not handle fall through to the default
		// handling.
		return mDetailViewFragmentHelper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Collapses the result code to whether it equals RESULT_OK.
		mDetailViewFragmentHelper.onActivityResult(requestCode, resultCode == FragmentActivity.RESULT_OK, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the helper release its resources after the fragment is destroyed.
		mDetailViewFragmentHelper.teardown();
	}

	public QMQuickEvent getQMQuickEvent() {
		// Requires the host to be a QMToolbarFragmentActivity.
		return ((QMToolbarFragmentActivity) getActivity()).getQMQuickEvent();
	}

	public void runOnUiThread(Runnable runnable) {
		// Always posts, even on the main thread, so the runnable runs after the current work
		// finishes.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void invalidateOptionsMenu() {
		FragmentActivity activity = getActivity();
		// getActivity is null once detached, in which case nothing happens.
		if (activity != null) {
			activity.invalidateOptionsMenu();
		}
	}

	/**
	 * Forwards to the hosting activity, which must be a QMToolbarFragmentActivity.
	 */
	public void reportAnalyticsWithName(String name, String action, String objectId) {
		((QMToolbarFragmentActivity) getActivity()).reportAnalyticsWithName(name, action, objectId);
	}
}
