package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric SDK: no registry serves it; it only remembers that {@link #with}
 * was called and sends nothing anywhere.
 */
public final class Fabric {
	private static Fabric instance;

	private Fabric() {
	}

	/**
	 * Ignores the context and kits, where Fabric would start each kit.
	 */
	public static Fabric with(Context context, Kit... kits) {
		if (instance == null) {
			instance = new Fabric();
		}
		return instance;
	}

	public static boolean isInitialized() {
		return instance != null;
	}
}
