package com.pribetix.hola.launcher.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather service, from the cities in data/weather/cities.csv: the current
 * weather (metric) of a city by name (q=, case and spaces ignored) or of the city nearest to
 * coordinates (lon=, lat=), and the city search (command= a name prefix). An unknown city gets
 * 404 {"cod":"404","message":"city not found"}.
 */
class WeatherPart implements HttpHandler {
    static final File CITIES = new File(StandInServer.DATA, "weather/cities.csv");

    /** Each city as its column name → value. */
    static List<Map<String, String>> cities() throws IOException {
        List<String> lines = Files.readAllLines(CITIES.toPath(), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split(",");
        List<Map<String, String>> cities = new ArrayList<Map<String, String>>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(",");
            Map<String, String> city = new HashMap<String, String>();
            for (int i = 0; i < columns.length; i++) {
                city.put(columns[i], values[i]);
            }
            cities.add(city);
        }
        return cities;
    }

    static Map<String, String> cityNamed(String name) throws IOException {
        for (Map<String, String> city : cities()) {
            if (key(city.get("name")).equals(key(name))) {
                return city;
            }
        }
        return null;
    }

    private static String key(String name) {
        return name.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.query(exchange);
        try {
            if (exchange.getRequestURI().getPath().startsWith("/gossip-gl-location")) {
                search(exchange, params.containsKey("command") ? params.get("command") : "");
            } else {
                weather(exchange, params);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void weather(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        Map<String, String> city = null;
        // The whole q value is matched against one city name, so a query with a country code such
        // as London,GB finds nothing here, whereas the real weather service accepts city,country.
        if (params.containsKey("q")) {
            city = cityNamed(params.get("q"));
        } else if (params.containsKey("lon") && params.containsKey("lat")) {
            city = nearest(Double.parseDouble(params.get("lon")), Double.parseDouble(params.get("lat")));
        }
        if (city == null) {
            StandInServer.sendJson(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            return;
        }
        // The units and appid parameters are ignored and the values are the CSV's as they stand,
        // while the real weather service answers in Kelvin unless units=metric is given and
        // refuses a request without a valid key.
        JSONObject answer = new JSONObject()
                .put("coord", new JSONObject().put("lon", number(city, "lon")).put("lat", number(city, "lat")))
                .put("weather", new JSONArray().put(new JSONObject()
                        .put("description", city.get("description")).put("icon", city.get("code"))))
                .put("main", new JSONObject().put("temp", number(city, "temp"))
                        .put("temp_min", number(city, "temp_min")).put("temp_max", number(city, "temp_max"))
                        .put("humidity", number(city, "humidity")))
                .put("wind", new JSONObject().put("speed", number(city, "wind_speed"))
                        .put("deg", number(city, "wind_deg")))
                .put("sys", new JSONObject().put("country", city.get("iso")))
                .put("name", city.get("name"))
                .put("cod", 200);
        StandInServer.sendJson(exchange, 200, answer.toString());
    }

    private static Map<String, String> nearest(double lon, double lat) throws IOException {
        Map<String, String> nearest = null;
        double best = Double.MAX_VALUE;
        for (Map<String, String> city : cities()) {
            double dLon = number(city, "lon") - lon;
            double dLat = number(city, "lat") - lat;
            if (dLon * dLon + dLat * dLat < best) {
                best = dLon * dLon + dLat * dLat;
                nearest = city;
            }
        }
        return nearest;
    }

    private void search(HttpExchange exchange, String text) throws IOException, JSONException {
        JSONArray found = new JSONArray();
        for (Map<String, String> city : cities()) {
            if (text.length() > 0 && city.get("name").toLowerCase(Locale.ROOT).startsWith(text.toLowerCase(Locale.ROOT))) {
                String place = city.get("name") + ", " + city.get("country");
                found.put(new JSONObject().put("k", city.get("name")).put("d", "pt:iso=" + city.get("iso")
                        + "&lon=" + city.get("lon") + "&lat=" + city.get("lat") + "&s=" + place
                        + "&c=" + city.get("country") + "&n=" + place));
            }
        }
        StandInServer.sendJson(exchange, 200, new JSONObject().put("q", text).put("r", found).toString());
    }

    static double number(Map<String, String> city, String column) {
        return Double.parseDouble(city.get(column));
    }
}
