/*
 * Builds a vertical list of toggle widgets, one per opt-in statement in the JSON array passed
 * through the activity's intent, and keeps them so the caller can read each toggle's state.
 */
package com.dralatix.conference.optin.view.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.detailwidget.widget.QMOptInToggleWidget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OptInDetailsFragment extends Fragment {

	private final List<QMOptInToggleWidget> mOptInStatementList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// onCreateView can run again for the same fragment instance, so the list is emptied first
		// to avoid holding stale widgets alongside new ones.
		mOptInStatementList.clear();
		try {
			JSONArray statements = new JSONArray(getActivity().getIntent().getStringExtra(QMBundleKeys.OPTIN_WEBSERVICE_REQUEST_RESULT));
			for (int i = 0; i < statements.length(); i++) {
				JSONObject statement = statements.getJSONObject(i);
				// Each statement needs "id" and "text"; a missing one throws and stops the loop.
				QMOptInToggleWidget widget = new QMOptInToggleWidget(getActivity(), statement.getString("id"), statement.getString("text"));
				mOptInStatementList.add(widget);
				layout.addView(widget);
			}
		} catch (JSONException e) {
			// Statements parsed before the error stay on screen; the rest are skipped.
			QL.with(null, this).e("Invalid opt-in statements", e);
		}
		return layout;
	}

	public List<QMOptInToggleWidget> getOptInStatementList() {
		return mOptInStatementList;
	}
}
