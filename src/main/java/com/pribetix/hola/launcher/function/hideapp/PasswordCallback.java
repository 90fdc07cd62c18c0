/*
 * Receives the outcome of PIN entry: cancelled, newly saved or matched.
 */
package com.pribetix.hola.launcher.function.hideapp;

/**
 * Password operation result callback.
 */
public interface PasswordCallback {

	void onPasswordCancelled();

	void onPasswordSaved();

	void onPasswordMatched();

}
