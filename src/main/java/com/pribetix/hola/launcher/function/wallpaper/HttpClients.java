package com.pribetix.hola.launcher.function.wallpaper;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

/**
 * Chooses the HTTP client by the calling thread.
 */
public class HttpClients {
	private static AsyncHttpClient syncClient = new SyncHttpClient();
	private static AsyncHttpClient asyncClient = new AsyncHttpClient();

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
