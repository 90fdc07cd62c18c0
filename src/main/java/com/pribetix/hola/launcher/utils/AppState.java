package com.pribetix.hola.launcher.utils;

import com.pribetix.hola.launcher.function.weather.WeatherInfo;
import com.pribetix.hola.launcher.theme2.ThemeInfo;

import java.util.List;

/**
 * Process-wide values shared by the screens and widgets. Each value has one name, and every writer
 * and reader uses it.
 */
public class AppState {
    public static String packageName;
    public static String versionName;
    /** Name of the cached theme list file, the same as the version name it is fetched for. */
    public static String themeFileName;
    /** Density folder of the theme pack configs, e.g. "xhdpi". */
    public static String themeFolder;
    public static List<ThemeInfo> themeList;
    /** Package left out of the A-Z app list. */
    public static String excludedPackageName = "";

    /**
     * Null until the first weather answer has been read.
     */
    public static WeatherInfo weatherInfo;
    public static String weatherCity;
    /**
     * Whole degrees as text, e.g. "21", set by WeatherLoader. The same holds for the high and low.
     */
    public static String weatherTemperature;
    /** Condition code of the current weather, e.g. "01d". */
    public static String weatherCondition;
    public static String weatherHigh;
    public static String weatherLow;
    public static String updateTime;
    public static String unit;
}
