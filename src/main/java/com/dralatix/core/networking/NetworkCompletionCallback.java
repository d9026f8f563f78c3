/*
 * Receives response headers, body text or exception from one network call.
 */
package com.dralatix.core.networking;

import java.util.HashMap;

public interface NetworkCompletionCallback {

	boolean done(HashMap<String, String> headers, String jsonResultString, NetworkManagerException exception);
}
