package com.pribetix.hola.launcher.function.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pribetix.hola.launcher.R;

/**
 * The text and icon of each weather condition. A condition code is two digits and "d" or "n"
 * (day or night), e.g. "01d"; day and night share the text and icon.
 */
public class WeatherIcons {
    /**
     * The three arrays run in parallel: index i of CODES picks index i of STRINGS and DRAWABLES,
     * so keep their order and length equal.
     */
    private static final String[] CODES = {"01", "02", "03", "04", "09", "10", "11", "13", "50"};
    private static final int[] STRINGS = {
            R.string.weather_clear_sky, R.string.weather_few_clouds, R.string.weather_scattered_clouds,
            R.string.weather_broken_clouds, R.string.weather_shower_rain, R.string.weather_rain,
            R.string.weather_thunderstorm, R.string.weather_snow, R.string.weather_mist
    };
    private static final int[] DRAWABLES = {
            R.drawable.icon_weather_sunny, R.drawable.icon_weather_few_clouds,
            R.drawable.icon_weather_scattered_clouds, R.drawable.icon_weather_broken_clouds,
            R.drawable.icon_weather_shower_rain, R.drawable.icon_weather_rain,
            R.drawable.icon_weather_thunderstorm, R.drawable.icon_weather_snow,
            R.drawable.icon_weather_mist
    };

    /** An unknown code is taken as clear sky. */
    private static int indexOf(String code) {
        for (int i = 0; i < CODES.length; i++) {
            // A prefix match ignores the d or n suffix, so "10n" gives rain.
            if (code.startsWith(CODES[i])) {
                return i;
            }
        }
        // Index 0 is clear sky; a null code throws NullPointerException.
        return 0;
    }

    public static String getConditionString(String code, Context context) {
        return context.getString(STRINGS[indexOf(code)]);
    }

    public static int getConditionDrawable(String code, Context context) {
        return DRAWABLES[indexOf(code)];
    }

    public static Bitmap getConditionBitmap(String code, Context context) {
        // Decodes a new bitmap on every call.
        return BitmapFactory.decodeResource(context.getResources(), getConditionDrawable(code, context));
    }
}
