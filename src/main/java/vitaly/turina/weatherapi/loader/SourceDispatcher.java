/*
 * Forwards weather requests and cache-expiry checks to the forecast provider chosen by
 * WeatherConfig. Each method reads the configured source afresh, so a change in the configuration
 * applies from the next call on. The three providers are reached through their own getInstance
 * singletons.
 */
package vitaly.turina.weatherapi.loader;

import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.provider.ForecastIoProvider;
import vitaly.turina.weatherapi.provider.WeatherChannelProvider;
import vitaly.turina.weatherapi.provider.WundergroundProvider;

public class SourceDispatcher {
    private static SourceDispatcher instance;

    public static SourceDispatcher getInstance() {
        if (instance == null) {
            instance = new SourceDispatcher();
        }
        return instance;
    }

    /**
     * Calls requestWeather on the matching provider; a source outside the three checked does
     * nothing, and the callback is never invoked.
     */
    public void load(PlaceInfo placeInfo, WeatherCallback callback) {
        WeatherProvider source = WeatherConfig.requireInstance().getForecastSource();
        if (source == WeatherProvider.FORECAST_IO) {
            ForecastIoProvider.getInstance().requestWeather(placeInfo, callback);
        } else if (source == WeatherProvider.WEATHER_UNDERGROUND) {
            WundergroundProvider.getInstance().requestWeather(placeInfo, callback);
        } else if (source == WeatherProvider.THE_WEATHER_CHANNEL) {
            WeatherChannelProvider.getInstance().requestWeather(placeInfo, callback);
        }
    }

    /**
     * Same routing as the two-argument load, but through fetchWeather, with isSilently passed
     * along unchanged.
     */
    public void load(boolean isSilently, PlaceInfo placeInfo, WeatherCallback callback) {
        WeatherProvider source = WeatherConfig.requireInstance().getForecastSource();
        if (source == WeatherProvider.FORECAST_IO) {
            ForecastIoProvider.getInstance().fetchWeather(isSilently, placeInfo, callback);
        } else if (source == WeatherProvider.WEATHER_UNDERGROUND) {
            WundergroundProvider.getInstance().fetchWeather(isSilently, placeInfo, callback);
        } else if (source == WeatherProvider.THE_WEATHER_CHANNEL) {
            WeatherChannelProvider.getInstance().fetchWeather(isSilently, placeInfo, callback);
        }
    }

    public boolean isCacheExpired(PlaceInfo placeInfo) {
        WeatherProvider source = WeatherConfig.requireInstance().getForecastSource();
        if (source == WeatherProvider.FORECAST_IO) {
            return ForecastIoProvider.getInstance().isCacheExpired(placeInfo);
        } else if (source == WeatherProvider.WEATHER_UNDERGROUND) {
            return WundergroundProvider.getInstance().isCacheExpired(placeInfo);
        }
        // Any source that is not FORECAST_IO or WEATHER_UNDERGROUND, null included, is checked
        // against the weather channel provider, unlike the load methods, which do nothing for
        // other sources.
        return WeatherChannelProvider.getInstance().isCacheExpired(placeInfo);
    }
}
