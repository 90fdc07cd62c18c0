/*
 * Empty contract class with no fields or methods.
 */
package com.pribetix.hola.launcher.provider;

public class LauncherContract {

}
