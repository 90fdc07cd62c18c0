/*
 * Starts an IP location lookup on a new thread, which reports to the callback.
 */
package com.pribetix.hola.launcher.function.weather;

/**
 * 通过IP获取当前的位置信息
 */
public class WeatherLocator {
    public static void locate(LocationCallback callback) {
        new IpLocationThread(callback).start();
    }
}
