package com.pribetix.hola.launcher.function.wallpaper;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

/**
 * Chooses the HTTP client by the calling thread.
 */
public class HttpClients {
	private static AsyncHttpClient syncClient = new SyncHttpClient();
	private static AsyncHttpClient asyncClient = new AsyncHttpClient();
	private static HttpClients instance = new HttpClients();

	public static HttpClients getInstance() {
		return instance;
	}

	/**
	 * Posts the form to the URL with the client for the calling thread.
	 */
	public void request(String url, RequestParams params, ResponseHandlerInterface handler) {
		getClient().post(url, params, handler);
	}

	// threads without a Looper get the blocking client
	public static AsyncHttpClient getClient() {
		// A thread without a Looper cannot receive async callbacks, so it gets the blocking
		// client.
		if(Looper.myLooper() == null) {
			return syncClient;
		} else {
			return asyncClient;
		}

	}
}
