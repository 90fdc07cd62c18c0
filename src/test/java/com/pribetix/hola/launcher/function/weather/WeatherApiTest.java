/*
 * Tests WeatherApi against StandInServer through one WeatherCallback that stores either the
 * success JSON or the failure message in fields, which the tests poll with
 * WeatherDetailActivityTest.waitFor. One test parses a city's answer with WeatherParser and then
 * fetches it again by the parsed locationKey; the other checks the failure message for an unknown
 * city and that a JSON holding only a cod of 404 parses to null.
 */
package com.pribetix.hola.launcher.function.weather;

import com.pribetix.hola.launcher.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WeatherApiTest {
    /**
     * JUnit creates a new instance for each test method, so both fields start null in every test.
     */
    private JSONObject answer;
    private String error;

    private final WeatherCallback callback = new WeatherCallback() {
        @Override
        public void onSuccess(JSONObject json) {
            answer = json;
        }

        @Override
        public void onFailure(String message) {
            error = message;
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @Test
    public void parsesTheWeatherOfACityAndFetchesItAgainByItsLocation() throws Exception {
        WeatherApi.getInstance().getWeatherByCity("Toronto", callback);
        WeatherDetailActivityTest.waitFor(() -> answer != null);
        WeatherInfo info = WeatherParser.parseWeather(answer);
        assertEquals("Toronto", info.cityName);
        assertEquals(-12.4, info.temperature, 0.001);
        assertEquals(-9.8, info.maxTemp, 0.001);
        assertEquals(-15.0, info.minTemp, 0.001);
        assertEquals("13d", info.conditionCode);
        assertEquals(7.7f, info.windSpeed, 0.001);
        assertEquals(330f, info.windDirection, 0.001);
        assertEquals(79, info.getHumidity(), 0.001);

        // Cleared so that the second wait ends on the new answer and not on the first.
        answer = null;
        // The locationKey parsed from the first answer is sent as the query of the second request,
        // so a matching city name shows that the key can be used to fetch again.
        WeatherApi.getInstance().getWeatherByQuery(info.locationKey, callback);
        WeatherDetailActivityTest.waitFor(() -> answer != null);
        assertEquals("Toronto", WeatherParser.parseWeather(answer).cityName);
    }

    @Test
    public void anUnknownCityFailsAndAnUnreadableAnswerParsesToNull() throws Exception {
        WeatherApi.getInstance().getWeatherByCity("Atlantis", callback);
        WeatherDetailActivityTest.waitFor(() -> error != null);
        assertEquals("city not found", error);
        assertNull(WeatherParser.parseWeather(new JSONObject("{\"cod\":\"404\"}")));
    }
}
