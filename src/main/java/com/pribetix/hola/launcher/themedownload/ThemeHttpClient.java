package com.pribetix.hola.launcher.themedownload;

import com.loopj.android.http.a_2;
import com.loopj.android.http.ae;
import com.loopj.android.http.g;

public class ThemeHttpClient {
	/**
	 * A single client shared by every theme request.
	 */
	private static a_2 client = new a_2();

	static {
		// Both limits are set to 20 * 1000, that is 20000 ms or 20 seconds.
		client.b(20 * 1000);
		client.a(20 * 1000);
	}

	public static void get(String url, ae params,
			g responseHandler) {
		client.a(url, params, responseHandler);
	}
}
