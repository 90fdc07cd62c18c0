/*
 * A Launcher variant that installs LauncherExtensionCallbacks before the base onCreate runs, so
 * they are already set during its creation.
 */
package com.pribetix.hola.launcher;

import android.os.Bundle;

public class LauncherExtension extends Launcher {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCallbacks(new LauncherExtensionCallbacks(this));
        super.onCreate(savedInstanceState);
    }
}
