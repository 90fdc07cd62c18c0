package com.pribetix.hola.launcher.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the IP location service: the city of the caller's address from the table
 * data/weather/ip-locations.csv (address,city; the city is one of data/weather/cities.csv), or
 * {"status":"fail"} for an address not in it.
 */
class IpLocationPart implements HttpHandler {
    static final File TABLE = new File(StandInServer.DATA, "weather/ip-locations.csv");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        Map<String, String> city = null;
        for (String line : Files.readAllLines(TABLE.toPath(), StandardCharsets.UTF_8)) {
            String[] entry = line.split(",");
            if (entry[0].equals(address)) {
                city = WeatherPart.cityNamed(entry[1]);
            }
        }
        try {
            JSONObject answer = new JSONObject().put("query", address);
            // Only addresses listed in the table are found here, whereas the real IP location
            // service resolves any public address and uses other fail messages than this one.
            if (city == null) {
                answer.put("status", "fail").put("message", "address not found");
            } else {
                answer.put("status", "success").put("country", city.get("country"))
                        .put("countryCode", city.get("iso")).put("city", city.get("name"))
                        .put("lat", WeatherPart.number(city, "lat")).put("lon", WeatherPart.number(city, "lon"));
            }
            StandInServer.sendJson(exchange, 200, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
