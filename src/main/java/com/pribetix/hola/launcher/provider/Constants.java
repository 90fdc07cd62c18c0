package com.pribetix.hola.launcher.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values handed between the screens and the launcher along with their broadcasts.
 */
public class Constants {
    /** Broadcast 1001: "hideListKey" and "showAgainListKey", each a list of "pkg#class". */
    public static Map<String, ArrayList<String>> callbackData = new HashMap<String, ArrayList<String>>();
    /** The apps hidden by the private-apps screen. */
    public static List hiddenApps = new ArrayList();
    /** Broadcast 1003: the apps picked to hide. */
    public static List selectedApps = new ArrayList();
    /** Template mode of the theme in use before the last config load. */
    public static String currentProfile = "";
}
