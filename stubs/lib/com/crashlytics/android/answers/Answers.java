package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics Answers (Fabric SDK): no registry serves it; logs nothing.
 */
public class Answers {
	private static final Answers INSTANCE = new Answers();

	public static Answers getInstance() {
		return INSTANCE;
	}

	/**
	 * Drops the event, where Answers would record it.
	 */
	public void logCustom(CustomEvent event) {
	}
}
