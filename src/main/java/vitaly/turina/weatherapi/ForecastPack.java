/*
 * Two forecast pack choices; WeatherConfig stores one, defaulting to PACK_1.
 */
package vitaly.turina.weatherapi;

public enum ForecastPack {
    PACK_1,
    PACK_2
}
