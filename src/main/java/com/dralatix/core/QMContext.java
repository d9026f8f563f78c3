/*
 * Carries the app id; local file paths are built under it.
 */
package com.dralatix.core;

public class QMContext {

	private final String mAppId;

	public QMContext(String appId) {
		mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}
}
