package com.dralatix.core;

/**
 * Names the event that a piece of work belongs to.
 */
public class QMContext {

	private final String mAppId;

	public QMContext(String appId) {
		mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}
}
