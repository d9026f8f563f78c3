/*
 * Request body serialized by Gson as a JSON object with method and params.
 */
package com.dralatix.core.networking.retrofit;

import java.util.List;

public class QPJsonRequestBody {
	public String method;
	public List<Object> params;
}
