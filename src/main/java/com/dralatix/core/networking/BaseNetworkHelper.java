/*
 * Sends JSON-RPC style requests through the event's network manager, adding the login token when a
 * user is logged in. Each call's result or exception reaches the caller only after the shared
 * callback has handled an unauthorized response.
 */
package com.dralatix.core.networking;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.quickstart.configuration.QMUserManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.inject.Inject;

/** Construction fills the subclass's @Inject NetworkManagerInterface fields. */
public class BaseNetworkHelper {

	protected QMQuickEvent mQuickEvent;
	protected QMUserManager mUserManager;

	public BaseNetworkHelper(QMQuickEvent quickEvent) {
		mQuickEvent = quickEvent;
		mUserManager = quickEvent.getQMUserManager();
		// getDeclaredFields covers only fields declared on the runtime class itself, not its
		// superclasses, and the field type must be exactly NetworkManagerInterface.
		for (Field field : getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(Inject.class) && field.getType() == NetworkManagerInterface.class) {
				field.setAccessible(true);
				try {
					field.set(this, quickEvent.getNetworkManager());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	protected HashMap<String, String> getBaseQPHeaders() {
		HashMap<String, String> headers = new HashMap<>();
		// Without a login the request carries no token header at all.
		if (mUserManager.getUserLoggedIn()) {
			headers.put("token", mUserManager.getToken());
		}
		return headers;
	}

	public void callRPC(String method, final QMCallback<String> callback, Object... params) {
		QPJsonRequestBody body = new QPJsonRequestBody();
		body.method = method;
		// Varargs become the params list; no arguments give an empty list.
		body.params = new ArrayList<>(Arrays.asList(params));
		NetworkContext context = new NetworkContext();
		context.setAppId(mQuickEvent.getAppId());
		mQuickEvent.getNetworkManager().callRPCMethodName(mQuickEvent.getRPCUrl(method), context, body, getBaseQPHeaders(), new NetworkCompletionBaseCallback(mUserManager) {
			@Override
			public boolean done(HashMap<String, String> headers, String jsonResultString, NetworkManagerException exception) {
				// Runs first, so a 401 logs the user out before the caller sees the exception.
				super.done(headers, jsonResultString, exception);
				callback.done(jsonResultString, exception);
				return exception == null;
			}
		});
	}
}
