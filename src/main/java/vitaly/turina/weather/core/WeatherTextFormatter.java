/*
 * Turns raw forecast values into display strings in the units chosen in WeatherSettings. As the
 * conversions show, inputs arrive in fixed base units: Fahrenheit, miles, millibars and metres per
 * second. Each method reads the current unit setting on every call, so a settings change takes
 * effect without rebuilding the formatter. formatForecastTitle picks a day or night summary from
 * the place's local hour, the sunset hour and the active forecast provider.
 */
package vitaly.turina.weather.core;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model2.DistanceUnit;
import vitaly.turina.weatherapi.model2.PressureUnit;
import vitaly.turina.weatherapi.model2.SpeedUnit;
import vitaly.turina.weatherapi.model2.TemperatureUnit;
import vitaly.turina.weatherapi.util.UnitConverter;

public class WeatherTextFormatter
{
    private WeatherSettings settings;
    private static WeatherTextFormatter instance;

    public static WeatherTextFormatter getInstance() {
        if ( WeatherTextFormatter.instance == null ) {
            WeatherTextFormatter.instance = new WeatherTextFormatter();
        }

        return WeatherTextFormatter.instance;
    }

    public WeatherTextFormatter()
    {
        super();

        // Captures WeatherSettings at construction time. The formatter must therefore be created
        // after WeatherSettings.init; otherwise this field is null and every format call throws
        // NullPointerException.
        this.settings = WeatherSettings.getInstance();
    }

    public String formatTemperature( double temp )
    {
        if( Double.isNaN( temp ) )
        {
            return "-";
        }

        // The input is Fahrenheit and is converted first when Celsius is selected; NaN gives "-".
        return ( ( this.settings.getTemperature() == TemperatureUnit.TEMP_C ) ? ( UnitConverter.formatWithDegree( UnitConverter.fahrenheitToCelsius( temp ) ) + "C" ) : ( UnitConverter.formatWithDegree( ( temp ) ) + "F" ) );
    }

    public String getSummary( DataPoint data )
    {
        // The metric summary is used only with Celsius and only when it is non-empty; otherwise
        // the plain day summary is returned.
        if ( this.settings.getTemperature() == TemperatureUnit.TEMP_F || TextUtils.isEmpty( data.getDaySummaryMetric() ) )
            return data.getDaySummary();

        return data.getDaySummaryMetric();
    }

    public String formatForecastTitle( PlaceInfo p, DataPoint today, DataPoint tomorrow )
    {
        int currentHour = 0;

        long sunsetT = today.getSunsetTime();

        // current hour and sunset hour, both in the place's time zone
        Calendar c = Calendar.getInstance( TimeZone.getTimeZone( p.getTimezone() ) );
        currentHour = c.get( Calendar.HOUR_OF_DAY );

        c.setTimeInMillis( sunsetT );
        int hour = c.get( Calendar.HOUR_OF_DAY );

        // Example: with sunset at 19:40 local time, hour is 19, so 18:59 counts as day and 19:05
        // as night.
        boolean isDay = currentHour >= 0 && currentHour < hour;
        TemperatureUnit unit = settings.getTemperature();
        String sToday = WeatherApplication.getInstance().getString( R.string.today );
        String sTonight = WeatherApplication.getInstance().getString( R.string.tonight );

        WeatherProvider source = WeatherConfig.requireInstance().getForecastSource();

        // For Forecast.io, day and night are ignored, and an empty day summary ends in "N/A".
        if ( source == WeatherProvider.FORECAST_IO ) {
            if ( !TextUtils.isEmpty( today.getDaySummary() ) ) {
                return ( sToday + " - " + today.getDaySummary() );
            }
        } else if ( source == WeatherProvider.THE_WEATHER_CHANNEL ) {
            // The Weather Channel falls back to the night summary when the day summary is empty,
            // even in daytime.
            if ( isDay ) {
                if ( TextUtils.isEmpty( today.getDaySummary() ) ) {
                    return ( sTonight + " - " + today.getNightSummary() );
                } else {
                    return ( sToday + " - " + today.getDaySummary() );
                }
            } else {
                return ( sTonight + " - " + today.getNightSummary() );
            }
        } else {
            // Other providers need both the day summary and the metric night summary to be
            // present; otherwise the result is "N/A".
            if ( !TextUtils.isEmpty( today.getDaySummary() ) && !TextUtils.isEmpty( today.getNightSummaryMetric() ) ) {
                if ( isDay ) {
                    if ( unit == TemperatureUnit.TEMP_F ) {
                        return ( sToday + " - " + today.getDaySummary() );
                    } else {
                        return ( sToday + " - " + today.getDaySummaryMetric() );
                    }
                } else {
                    if ( unit == TemperatureUnit.TEMP_F ) {
                        return ( sTonight + " - " + today.getNightSummary() );
                    } else {
                        return ( sTonight + " - " + today.getNightSummaryMetric() );
                    }
                }
            }
        }

        return "N/A";
    }

    public String formatTemperatureValue( double temp )
    {
        if( Double.isNaN( temp ) )
        {
            return "-";
        }

        return ( ( this.settings.getTemperature() == TemperatureUnit.TEMP_C ) ? UnitConverter.formatWithDegree( UnitConverter.fahrenheitToCelsius( temp ) ) : UnitConverter.formatWithDegree( temp ) );
    }

    public String formatPrecipitation( DataPoint data )
    {
        return ( WeatherApplication.getInstance().getString( R.string.precipitation ) + ": " + data.getTemperature() + "%" );
    }

    public int roundTemperature( double temp )
    {
        // Math.round rounds halves up, so with Fahrenheit selected, 72.5 becomes 73 and -0.5
        // becomes 0.
        return ( ( this.settings.getTemperature() == TemperatureUnit.TEMP_C ) ? ( (int)Math.round( UnitConverter.fahrenheitToCelsius( temp ) ) ) : ( (int)Math.round( temp ) ) );
    }

    public boolean isPrecipitating( DataPoint data )
    {
        // The summary is mapped to a condition name. Only rain, thunderstorm, sleet and hail, in
        // their day or night forms, count as precipitation.
        String iconName = WeatherIconMapper.getConditionName( data.getSummary() );
        return !TextUtils.isEmpty( iconName ) && ( "rain".equals( iconName ) || "rain-night".equals( iconName ) || "thunderstorm".equals( iconName ) || "thunderstorm-night".equals( iconName ) || "sleet".equals( iconName ) || "sleet-night".equals( iconName ) || "hail".equals( iconName ) || "hail-night".equals( iconName ) );
    }

    public String formatTemperatureRaw( double temp )
    {
        return ( ( this.settings.getTemperature() == TemperatureUnit.TEMP_C ) ? UnitConverter.roundToString( UnitConverter.fahrenheitToCelsius( temp ) ) : UnitConverter.roundToString( temp ) );
    }

    public String formatPressure( double pres )
    {
        PressureUnit unit = this.settings.getPressure();
        // Input is millibars and is converted for the other units; an unmatched unit gives an
        // empty string.
        return ( ( unit == PressureUnit.MBAR ) ? ( UnitConverter.roundToString( pres ) + " mb" ) : ( ( unit == PressureUnit.INHG ) ? ( UnitConverter.roundToString( UnitConverter.mbarToInHg( pres ) ) + " inHg" ) : ( ( unit == PressureUnit.PSI ) ? ( UnitConverter.roundToString( UnitConverter.mbarToPsi( pres ) ) + " psi" ) : ( ( unit == PressureUnit.BAR ) ? ( UnitConverter.roundToString( UnitConverter.mbarToBar( pres ) ) + " bar" ) : "" ) ) ) );
    }

    public String formatDistance( double dist )
    {
        // Input is treated as miles. Zero or negative gives "N/A", and for kilometres 10 becomes
        // 16.09344 before rounding.
        return ( dist <= 0D ) ? "N/A"
                : ( ( this.settings.getDistance() == DistanceUnit.MI ) ? ( UnitConverter.roundToString( dist ) + " mi" ) : ( UnitConverter.roundToString( dist * 1.609344 ) + " km" ) );
    }

    public String formatSpeed( double speed )
    {
        SpeedUnit unit = this.settings.getSpeed();
        // Input is metres per second. SpeedUnit.MS has no branch of its own and takes the final
        // m/s fallback, while FTS multiplies by 3.2808399 feet per metre.
        return ( ( unit == SpeedUnit.KPH ) ? ( UnitConverter.roundToString( UnitConverter.msToKph( speed ) ) + " kph" ) : ( ( unit == SpeedUnit.MPH ) ? ( UnitConverter.roundToString( UnitConverter.msToMph( speed ) ) + " mph" ) : ( ( unit == SpeedUnit.KMH ) ? ( UnitConverter.roundToString( UnitConverter.msToKmh( speed ) ) + " km/h" ) : ( ( unit == SpeedUnit.FTS ) ? ( UnitConverter.roundToString( speed * 3.2808399 ) + " ft/s" ) : ( UnitConverter.roundToString( speed ) + " m/s" ) ) ) ) );
    }
}
