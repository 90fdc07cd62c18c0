/*
 * Package-private class that declares no members.
 */
package com.pribetix.hola.launcher.theme;

class ConfigDefaults {

}
