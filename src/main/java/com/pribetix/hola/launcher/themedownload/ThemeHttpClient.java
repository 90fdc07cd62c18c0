/*
 * Shares one static AsyncHttpClient for theme requests. Connect and response timeouts of 20
 * seconds are set once when the class loads, and get forwards each request to that client.
 */
package com.pribetix.hola.launcher.themedownload;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class ThemeHttpClient {
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setConnectTimeout(20 * 1000);
		client.setResponseTimeout(20 * 1000);
	}

	public static void get(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		client.get(url, params, responseHandler);
	}
}
