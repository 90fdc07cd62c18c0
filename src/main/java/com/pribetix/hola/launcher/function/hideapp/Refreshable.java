package com.pribetix.hola.launcher.function.hideapp;

public interface Refreshable {
	void refresh();
}
