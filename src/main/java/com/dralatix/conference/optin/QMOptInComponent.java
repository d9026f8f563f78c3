/*
 * Provides the opt-in screen and saves the attendee's choices: each statement from the web service
 * result is paired with whether it was opted into, and the map goes to the server in one RPC.
 */
package com.dralatix.conference.optin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dralatix.conference.optin.view.details.OptInDetailsFragment;
import com.dralatix.core.networking.BaseNetworkHelper;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QMOptInComponent extends QMComponent {

	public QMOptInComponent(QMQuickEvent quickEvent, JSONObject settings) {
		super(quickEvent, settings);
	}

	public static String getComponentName() {
		return "OptIn";
	}

	@Override
	public Fragment getDetailFragment(Context context, Bundle arguments) {
		return new OptInDetailsFragment();
	}

	/** Sends, for each statement of the result, whether its ID is among those given. */
	public void saveOptInSelection(final QMCallback<Boolean> callback, String webServiceResult, Set<String> optedStatementIds) {
		// Example: statements a, b, c with opted ids {b, x} give {a=false, b=true, c=false}; x is
		// dropped because only ids from the result are sent.
		Map<String, Boolean> selection = new HashMap<>();
		try {
			JSONArray statements = new JSONArray(webServiceResult);
			for (int i = 0; i < statements.length(); i++) {
				String id = statements.getJSONObject(i).getString("id");
				selection.put(id, optedStatementIds.contains(id));
			}
		} catch (JSONException e) {
			// A malformed result ends here: the callback gets false and no request is made.
			callback.done(false, e);
			return;
		}
		new BaseNetworkHelper(mQuickEvent).callRPC("optInSave", new QMCallback<String>() {
			@Override
			public void done(String result, Exception e) {
				// True only when the RPC returned no exception.
				callback.done(e == null, e);
			}
		}, selection);
	}
}
