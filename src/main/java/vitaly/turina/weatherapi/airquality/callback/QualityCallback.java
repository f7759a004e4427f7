/*
 * Receives the start of a fetch and then the parsed result, which is null when no reading was
 * obtained.
 */
package vitaly.turina.weatherapi.airquality.callback;

import vitaly.turina.weatherapi.airquality.model.AirQuality;

public interface QualityCallback {

    void onResult(AirQuality airQuality);

    void onFetchStarted();
}
