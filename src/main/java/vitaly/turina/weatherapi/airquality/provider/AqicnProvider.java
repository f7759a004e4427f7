/*
 * Provides the AQICN source: builds a geo query URL from the place's latitude and longitude and
 * reads the index from the JSON object the service returns. AirQualityProvider drives it, calling
 * buildUrl and then parseResponse, and sets the source on the result.
 */
package vitaly.turina.weatherapi.airquality.provider;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import vitaly.turina.weatherapi.airquality.AirQualitySource;
import vitaly.turina.weatherapi.airquality.model.AirQuality;
import vitaly.turina.weatherapi.model.PlaceInfo;

public class AqicnProvider extends AirQualityProvider {
    public static AqicnProvider instance;

    public static AqicnProvider getInstance() {
        if (instance == null) {
            instance = new AqicnProvider();
        }
        return instance;
    }

    @Override
    public String buildUrl(PlaceInfo placeInfo) {
        return String.format("https://aqi-proxy.example/api/geo:%s;%s",
                placeInfo.getLatitude(), placeInfo.getLongitude());
    }

    @Override
    public AirQuality parseResponse(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply whose status is anything but "ok" returns null, which makes
                // AirQualityRouter fall back to AirNow.
                if ("ok".equals(jsonObject.getString("status"))) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    AirQuality airQuality = new AirQuality();
                    // getDouble throws JSONException for a missing or non-numeric aqi, which is
                    // caught below and ends in null.
                    airQuality.setAqi(object.getDouble("aqi"));
                    return airQuality;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public AirQualitySource getSource() {
        return AirQualitySource.AQICN;
    }
}
