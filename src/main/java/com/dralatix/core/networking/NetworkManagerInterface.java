/*
 * Sends one RPC body to a URL with headers and reports the outcome to the callback.
 */
package com.dralatix.core.networking;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import java.util.HashMap;

public interface NetworkManagerInterface {

	void callRPCMethodName(String url, NetworkContext context, QPJsonRequestBody body, HashMap<String, String> headers, NetworkCompletionCallback callback);
}
