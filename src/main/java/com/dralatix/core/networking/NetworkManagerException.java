/*
 * Failed request with its HTTP status code; transport failures use status 0.
 */
package com.dralatix.core.networking;

public class NetworkManagerException extends Exception {

	private final int mStatusCode;

	public NetworkManagerException(int statusCode, String message) {
		super(message);
		mStatusCode = statusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}
