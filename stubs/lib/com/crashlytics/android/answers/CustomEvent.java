package com.crashlytics.android.answers;

/**
 * Stand-in for the Crashlytics Answers custom event (Fabric SDK): no registry serves it;
 * it only holds its name.
 */
public class CustomEvent {
	private final String eventName;

	public CustomEvent(String eventName) {
		this.eventName = eventName;
	}

	@Override
	public String toString() {
		return eventName;
	}
}
