/*
 * Keeps login state in memory only; a non-null token means logged in. logIn stores the attendee id
 * and token, then calls onUserLoggedIn on each of the event's components in map order.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.content.Intent;

import com.dralatix.stubs.signin.LogOnStandInActivity;

public class QMUserManager {

	private final Context mContext;
	private final QMQuickEvent mQuickEvent;
	private String mAttendeeId;
	private String mToken;

	public QMUserManager(Context context, QMQuickEvent quickEvent) {
		mContext = context;
		mQuickEvent = quickEvent;
	}

	public boolean getUserLoggedIn() {
		return mToken != null;
	}

	public String getUserAttendeeId() {
		return mAttendeeId;
	}

	public String getToken() {
		return mToken;
	}

	public Intent getLogOnView() {
		return new Intent(mContext, LogOnStandInActivity.class);
	}

	public void logIn(String attendeeId, String token) {
		mAttendeeId = attendeeId;
		mToken = token;
		for (QMComponent component : mQuickEvent.getQMComponentsByName().values()) {
			component.onUserLoggedIn();
		}
	}

	/**
	 * Logging out does not notify components.
	 */
	public void logOut() {
		mAttendeeId = null;
		mToken = null;
	}
}
