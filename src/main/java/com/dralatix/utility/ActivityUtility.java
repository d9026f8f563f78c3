/*
 * Static helpers for screens: a short toast, a connectivity check, and an intent that opens a
 * local file by the MIME type of its extension.
 */
package com.dralatix.utility;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

public class ActivityUtility {

	public static void showShortToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static boolean isOnlineForAction(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the result is false rather than an exception.
		return networkInfo != null && networkInfo.isConnected();
	}

	/** An ACTION_VIEW intent for the file by the MIME type of its extension; null when the type is unknown. */
	public static Intent getOpenDocumentIntent(String path) {
		// The extension is lowercased before lookup, so notes.TXT maps the same as notes.txt.
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase());
		return mimeType == null ? null : new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), mimeType);
	}
}
