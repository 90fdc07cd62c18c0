/*
 * Receives the result of a location lookup: either a city name or a failure.
 */
package com.pribetix.hola.launcher.function.weather;

public interface LocationCallback {
    /**
     * 当位置获取失败时，触发回调
     */
    public void onLocationFailed();

    /**
     * 当位置被成功获取时，触发回调
     *
     * @param location 城市名称
     */
    public void onLocationFound(String location);
}
