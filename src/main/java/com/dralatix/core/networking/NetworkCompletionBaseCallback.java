package com.dralatix.core.networking;

import com.dralatix.quickstart.configuration.QMUserManager;

import java.net.HttpURLConnection;
import java.util.HashMap;

/** Handles the failures that every call shares: an expired log-in logs the user out. */
public class NetworkCompletionBaseCallback implements NetworkCompletionCallback {

	private final QMUserManager mUserManager;

	public NetworkCompletionBaseCallback(QMUserManager userManager) {
		mUserManager = userManager;
	}

	@Override
	public boolean done(HashMap<String, String> headers, String jsonResultString, NetworkManagerException exception) {
		if (exception != null && exception.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			mUserManager.logOut();
			return true;
		}
		return false;
	}
}
