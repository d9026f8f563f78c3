package com.dralatix.core.networking;

import java.util.HashMap;

public interface NetworkCompletionCallback {

	/**
	 * Called with the response's headers and JSON, or with the exception of a failed call.
	 */
	boolean done(HashMap<String, String> headers, String jsonResultString, NetworkManagerException exception);
}
