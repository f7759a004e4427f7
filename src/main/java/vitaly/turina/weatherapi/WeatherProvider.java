/*
 * Names the forecast data sources whose condition strings the icon mapping handles.
 */
package vitaly.turina.weatherapi;

public enum WeatherProvider {

	FORECAST_IO,
	WEATHER_UNDERGROUND,
	THE_WEATHER_CHANNEL

}
