/*
 * Listener receiving place details alone, or weather together with its place.
 */
package vitaly.turina.weatherapi;

import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

public interface WeatherCallback {
    void onPlaceInfo(PlaceInfo placeInfo);

    void onWeatherInfo(PlaceInfo placeInfo, WeatherInfo weatherInfo);
}
