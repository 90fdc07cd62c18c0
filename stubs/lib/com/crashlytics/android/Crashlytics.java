package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit of the Fabric SDK: no registry serves it; reports nothing.
 */
public class Crashlytics extends Kit {

	/**
	 * Drops the throwable, where Crashlytics would record it as a non-fatal issue.
	 */
	public static void logException(Throwable throwable) {
	}
}
