/*
 * Single-method callback with no arguments, invoked once a pattern is matched.
 */
package com.pribetix.hola.launcher.function.hideapp;

public interface PatternCallback {
	void onPatternMatched();
}
