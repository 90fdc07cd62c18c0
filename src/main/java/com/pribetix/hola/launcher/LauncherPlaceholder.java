/*
 * An empty final class: it has no fields or methods and cannot be subclassed.
 */
package com.pribetix.hola.launcher;

public final class LauncherPlaceholder {
}
