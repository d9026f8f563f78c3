/*
 * Per-request data; the app id set here becomes the appid header.
 */
package com.dralatix.core.networking;

public class NetworkContext {

	private String mAppId;

	public String getAppId() {
		return mAppId;
	}

	public void setAppId(String appId) {
		mAppId = appId;
	}
}
