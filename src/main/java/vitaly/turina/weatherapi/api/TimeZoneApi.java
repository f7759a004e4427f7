/*
 * Builds a Google Maps Time Zone API request for a coordinate, fetches it through the shared
 * HttpClient, and reads the timeZoneId string from the JSON reply.
 */
package vitaly.turina.weatherapi.api;

import android.text.TextUtils;

import org.json.JSONObject;

import vitaly.turina.weatherapi.util.HttpClient;

public class TimeZoneApi {

    public static TimeZoneApi instance = null;

    public static TimeZoneApi getInstance() {
        if (instance == null) {
            instance = new TimeZoneApi();
        }
        return instance;
    }

    /**
     * Every exception is caught, so an empty fetch, unparsable JSON or a missing field all yield
     * null.
     */
    public String getTimeZoneId(final double latitude, final double longitude) {
        String response;
        String timeZoneId = null;
        try {
            String url = "https://maps.googleapis.com/maps/api/timezone/json?location=" + latitude + "," + longitude + "&timestamp=0" + "&key=YOUR_API_KEY";

            response = HttpClient.getInstance().fetch(url);
            if (!TextUtils.isEmpty(response)) {
                JSONObject object = new JSONObject(response);
                // getString throws when the key is absent, which the catch turns into a null
                // result.
                timeZoneId = object.getString("timeZoneId");

            }

        } catch (Exception e) {

        }
        return timeZoneId;
    }
}
