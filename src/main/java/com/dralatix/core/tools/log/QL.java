/*
 * Thin wrapper over android.util.Log that tags messages with the class name of the given object;
 * the context argument is not used.
 */
package com.dralatix.core.tools.log;

import android.util.Log;

import com.dralatix.core.QMContext;

public class QL {

	private String mTag;

	public static QL with(QMContext qmContext, Object object) {
		QL ql = new QL();
		ql.mTag = object.getClass().getName();
		return ql;
	}

	public QL key(String key) {
		// Each call appends to the tag, so Foo with key net becomes Foo/net.
		mTag = mTag + "/" + key;
		return this;
	}

	public void e(String message) {
		Log.e(mTag, message);
	}

	public void e(String message, Throwable throwable) {
		Log.e(mTag, message, throwable);
	}

	public void w(String message) {
		Log.w(mTag, message);
	}
}
