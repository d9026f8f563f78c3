package com.dralatix.core.networking.retrofit;

import java.util.List;

/**
 * The JSON-RPC body: the method's name and its positional parameters.
 */
public class QPJsonRequestBody {
	public String method;
	public List<Object> params;
}
