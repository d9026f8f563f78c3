/*
 * Contract for registering or unregistering a push registration id with the server, reporting
 * success through a callback.
 */
package com.dralatix.conference.pushmessaging.service;

import com.dralatix.quickstart.configuration.QMCallback;

public interface PushRegisterNetworkHelper {

	void registerPush(QMCallback<Boolean> callback, String regId, String authenticationToken);

	void unregisterPush(QMCallback<Boolean> callback, String regId);
}
