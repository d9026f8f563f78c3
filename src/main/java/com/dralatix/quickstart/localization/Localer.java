/*
 * Looks up localized strings by resource name each time one is requested.
 */
package com.dralatix.quickstart.localization;

import android.content.Context;

public class Localer {

	private final Context mContext;

	public Localer(Context context) {
		mContext = context;
	}

	public String getString(String key, Object... args) {
		int id = mContext.getResources().getIdentifier(key, "string", mContext.getPackageName());
		// When no string resource has that name, id is 0 and the key itself comes back, with args
		// ignored.
		return id == 0 ? key : mContext.getString(id, args);
	}
}
