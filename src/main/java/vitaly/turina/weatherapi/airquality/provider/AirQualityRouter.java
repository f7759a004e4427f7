/*
 * Gets air quality from AQICN first and, when that yields null, retries with AirNow, passing the
 * caller's callback straight to the second attempt.
 */
package vitaly.turina.weatherapi.airquality.provider;

import vitaly.turina.weatherapi.airquality.callback.QualityCallback;
import vitaly.turina.weatherapi.airquality.model.AirQuality;
import vitaly.turina.weatherapi.model.PlaceInfo;

public class AirQualityRouter {

    public static AirQualityRouter instance;

    public static AirQualityRouter getInstance() {
        if (instance == null) {
            instance = new AirQualityRouter();
        }
        return instance;
    }

    public void load(final PlaceInfo placeInfo, final QualityCallback callback) {
        // Falls back to AirNow when AQICN yields no result
        AqicnProvider.getInstance().load(placeInfo,  new QualityCallback() {
            @Override
            public void onResult(AirQuality airQuality) {
                if (airQuality == null) {
                    AirNowProvider.getInstance().load(placeInfo, callback);
                } else {
                    callback.onResult(airQuality);
                }
            }
            // Start events from the AQICN attempt are dropped, so the caller's onFetchStarted
            // fires only when the AirNow fallback runs.
            @Override
            public void onFetchStarted() {

            }
        });
    }

}
