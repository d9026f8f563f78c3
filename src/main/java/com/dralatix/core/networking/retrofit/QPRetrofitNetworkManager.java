/*
 * Implements the network contract with Retrofit: each RPC is a POST of the request body to the
 * given URL, with the caller's headers plus an appid header. Responses become a header map and
 * either the body text or a NetworkManagerException, and callbacks run on the main thread.
 */
package com.dralatix.core.networking.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class QPRetrofitNetworkManager implements NetworkManagerInterface {

	interface RPCService {
		@POST
		Call<ResponseBody> call(@Url String url, @HeaderMap Map<String, String> headers, @Body QPJsonRequestBody body);
	}

	private final RPCService mService;

	public QPRetrofitNetworkManager(String baseUrl) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// The callback executor posts onto the main looper, so onResponse and onFailure run on the
		// UI thread.
		mService = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
				.callbackExecutor(new Executor() {
					@Override
					public void execute(Runnable runnable) {
						mainHandler.post(runnable);
					}
				}).build().create(RPCService.class);
	}

	@Override
	public void callRPCMethodName(String url, NetworkContext context, QPJsonRequestBody body, HashMap<String, String> headers, final NetworkCompletionCallback callback) {
		// Copying keeps the caller's header map unchanged.
		HashMap<String, String> requestHeaders = new HashMap<>(headers);
		requestHeaders.put("appid", context.getAppId());
		mService.call(url, requestHeaders, body).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				HashMap<String, String> responseHeaders = new HashMap<>();
				for (String name : response.headers().names()) {
					// OkHttp's get returns the last value of a repeated header, so repeats
					// collapse to one entry.
					responseHeaders.put(name, response.headers().get(name));
				}
				try {
					if (response.isSuccessful()) {
						callback.done(responseHeaders, response.body().string(), null);
					} else {
						// Non-2xx responses carry the status code, with the error body text as the
						// message.
						callback.done(responseHeaders, null, new NetworkManagerException(response.code(), response.errorBody().string()));
					}
				} catch (IOException e) {
					// A body that cannot be read is reported like a transport failure, with status
					// 0.
					onFailure(call, e);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// Failures have no response, so an empty header map and status 0 are passed.
				callback.done(new HashMap<String, String>(), null, new NetworkManagerException(0, String.valueOf(t)));
			}
		});
	}
}
