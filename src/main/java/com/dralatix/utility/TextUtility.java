/*
 * Delegates to TextUtils.isEmpty: true for null or zero-length text.
 */
package com.dralatix.utility;

import android.text.TextUtils;

public class TextUtility {

	public static boolean isEmpty(CharSequence text) {
		return TextUtils.isEmpty(text);
	}
}
