package com.pribetix.hola.launcher.function.hideapp;

/**
 * Enum class to reflect how to handle password input.
 * 
 */
public enum PasswordMode {
	NOPWD,
	ENTERPWD,
	ERRORPWD,
	RIGHTPWD,
	FIRSTSETPWD,
	NORMAL
}
