package com.dralatix.core.networking;

public class NetworkManagerException extends Exception {

	private final int mStatusCode;

	public NetworkManagerException(int statusCode, String message) {
		super(message);
		mStatusCode = statusCode;
	}

	/**
	 * The HTTP status of the response; 0 when there was none.
	 */
	public int getStatusCode() {
		return mStatusCode;
	}
}
