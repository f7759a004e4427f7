/*
 * Provides the AIR_NOW source: builds a current-observation query URL from a place's coordinates
 * and reads the index from the JSON array the service returns. AirQualityProvider drives it,
 * calling buildUrl and then parseResponse, and stamps the source on the result itself.
 */
package vitaly.turina.weatherapi.airquality.provider;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import vitaly.turina.weatherapi.airquality.AirQualitySource;
import vitaly.turina.weatherapi.airquality.model.AirQuality;
import vitaly.turina.weatherapi.model.PlaceInfo;

public class AirNowProvider extends AirQualityProvider {
    public static AirNowProvider instance;

    /**
     * Created lazily on first call, with no locking.
     */
    public static AirNowProvider getInstance() {
        if (instance == null) {
            instance = new AirNowProvider();
        }
        return instance;
    }

    @Override
    public String buildUrl(PlaceInfo placeInfo) {
        return String.format(
                Locale.ENGLISH,
                "http://www.airnowapi.org/aq/observation/latLong/current/?format=application/json&latitude=%s&longitude=%s&API_KEY=YOUR_AIRNOW_API_KEY",
                placeInfo.getLatitude(), placeInfo.getLongitude());
    }

    @Override
    public AirQuality parseResponse(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Only the first observation is read, e.g. [{"AQI":42,...},{...}] gives 42; an
                // empty array yields null.
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    AirQuality airQuality = new AirQuality();
                    airQuality.setAqi(jsonObject.getDouble("AQI"));
                    return airQuality;
                }
            } catch (Exception e) {
                // Any failure while parsing, including a missing AQI key, falls through to the
                // null return below.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public AirQualitySource getSource() {
        return AirQualitySource.AIR_NOW;
    }
}
