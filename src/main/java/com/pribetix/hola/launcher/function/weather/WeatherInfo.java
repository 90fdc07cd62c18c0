package com.pribetix.hola.launcher.function.weather;

/**
 * The current weather of one place. Temperatures are in degrees Celsius, wind speed in m/s and
 * wind direction in degrees.
 */
public class WeatherInfo {
    /**
     * Package-private so that WeatherParser, in the same package, sets it; other code reads it
     * through getHumidity.
     */
    public String cityName;
    public double temperature;
    public double maxTemp;
    public double minTemp;
    /** Condition code, e.g. "01d". */
    public String conditionCode;
    public float windSpeed;
    public float windDirection;
    /** Query that fetches this place again, "lon=..&lat=..". */
    public String locationKey;
    double humidity;

    public double getHumidity() {
        return humidity;
    }
}
