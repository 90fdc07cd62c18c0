/*
 * Background thread that asks an IP geolocation service for the current city and reports the
 * result through a LocationCallback. It sends one GET, parses the JSON body and calls
 * onLocationFound with the city when the status is success. A non-200 response, another status,
 * and network or JSON errors all lead to onLocationFailed. Both callbacks run on this worker
 * thread.
 */
package com.pribetix.hola.launcher.function.weather;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.pribetix.hola.launcher.utils.ServerSetting;

/**
 * 获取当前IP地址所在的地区
 */
final class IpLocationThread extends Thread {
    final LocationCallback callback;

    IpLocationThread(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(ServerSetting.url("http://ip-api.com/json/"));
            HttpResponse response = client.execute(request);

            // A status other than 200, or a status value other than "success", reports failure.
            if (response.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(response.getEntity());
                JSONObject json = new JSONObject(result);
                // getString throws JSONException when the key is missing, so a body without
                // status, or a success body without city, ends in onLocationFailed through the
                // handler below.
                String status = json.getString("status");
                if ("success".equals(status)) {
                    String location = json.getString("city");
                    callback.onLocationFound(location);
                } else {
                    callback.onLocationFailed();
                }

            } else {
                callback.onLocationFailed();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            callback.onLocationFailed();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onLocationFailed();
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onLocationFailed();
        }
    }
}
