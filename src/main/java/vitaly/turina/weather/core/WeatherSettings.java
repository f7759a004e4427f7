/*
 * Keeps user display settings in preferences through PrefsHelper. Unit choices are stored as small
 * integer codes, the data source and icon pack as enum names, plus the daily notification time and
 * notification switches. Getters turn the codes into the unit enums that WeatherTextFormatter
 * uses, and applyUnitPreset writes four codes at once from a country table. selectDataSource
 * chooses a forecast provider, stores it and also pushes it into WeatherConfig. init must run
 * before getInstance, which otherwise returns null, and notification scheduling is delegated to
 * WidgetUpdater with the stored application Context.
 */
package vitaly.turina.weather.core;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.drawing.LocaleManager;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.reciver.WidgetNotificationReceiver;
import vitaly.turina.weatherapi.ForecastPack;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.model2.DistanceUnit;
import vitaly.turina.weatherapi.model2.PressureUnit;
import vitaly.turina.weatherapi.model2.SpeedUnit;
import vitaly.turina.weatherapi.model2.Symbols;
import vitaly.turina.weatherapi.model2.TemperatureUnit;
import vitaly.turina.weatherapi.provider.ForecastIoProvider;
import vitaly.turina.weatherapi.provider.WeatherChannelProvider;
import vitaly.turina.weatherapi.provider.WundergroundProvider;

public class WeatherSettings
{
    /**
     * Each preset lists codes in the order temperature, distance, speed, pressure, as applied by
     * applyUnitPreset. Read through the getters, usPreset means °F, miles, mph and mBar, and
     * caPreset means °C, km, kph and mBar.
     */
    private static int[] usPreset = new int[]{ 0, 1, 1, 0 };
    private static int[] ukPreset = new int[]{ 1, 1, 1, 0 };
    private static int[] caPreset = new int[]{ 1, 0, 0, 0 };
    private static int[] siPreset = new int[]{ 1, 0, 3, 0 };
    private static int[] vnPreset = new int[]{ 1, 0, 2, 0 };
    private static HashMap< String, int[] > presetsByCountry = new HashMap< String, int[] >();
    /**
     * Maps accepted country codes to preset keys, with GB accepted as an alias for UK. A code
     * absent here makes applyUnitPreset do nothing.
     */
    private static HashMap< String, String > countryAliases = new HashMap< String, String >();
    public static ArrayList< String > distanceUnits;
    public static ArrayList< String > speedUnits;
    public static ArrayList< String > pressureUnits;
    public static ArrayList< String > temperatureUnits;

    private static WeatherSettings instance;

    static
    {
        presetsByCountry.put( "US", WeatherSettings.usPreset );
        presetsByCountry.put( "UK", WeatherSettings.ukPreset );
        presetsByCountry.put( "CA", WeatherSettings.caPreset );
        presetsByCountry.put( "SI", WeatherSettings.siPreset );
        presetsByCountry.put( "VN", WeatherSettings.vnPreset);

        WeatherSettings.countryAliases.put( "US", "US" );
        WeatherSettings.countryAliases.put( "UK", "UK" );
        WeatherSettings.countryAliases.put( "GB", "UK" );
        WeatherSettings.countryAliases.put( "CA", "CA" );
        WeatherSettings.countryAliases.put( "SI", "SI" );
        WeatherSettings.countryAliases.put("VN", "VN");

        // Each label list is indexed by the same code its getter decodes. For example, temperature
        // code 0 is °F and speed code 3 is m/s.
        WeatherSettings.temperatureUnits = new ArrayList< String >();
        WeatherSettings.temperatureUnits.add( Symbols.DEGREE + "F" );
        WeatherSettings.temperatureUnits.add( Symbols.DEGREE + "C" );

        WeatherSettings.distanceUnits = new ArrayList< String >();
        WeatherSettings.distanceUnits.add( "km" );
        WeatherSettings.distanceUnits.add( "mi" );

        WeatherSettings.speedUnits = new ArrayList< String >();
        WeatherSettings.speedUnits.add( "kph" );
        WeatherSettings.speedUnits.add( "mph" );
        WeatherSettings.speedUnits.add( "km/h" );
        WeatherSettings.speedUnits.add( "m/s" );

        WeatherSettings.pressureUnits = new ArrayList< String >();
        WeatherSettings.pressureUnits.add( "mBar" );
        WeatherSettings.pressureUnits.add( "inHg" );
        WeatherSettings.pressureUnits.add( "psi" );
        WeatherSettings.pressureUnits.add( "bar" );
    }

    private Context context;

    /**
     * Returns null until init has run.
     */
    public static WeatherSettings getInstance() {
        return instance;
    }

    public static void init( Context context )
    {
        // Keeps the application Context so the singleton does not hold an Activity. Calls after
        // the first are ignored.
        if ( WeatherSettings.instance == null )
            WeatherSettings.instance = new WeatherSettings( context.getApplicationContext() );
    }

    public WeatherSettings( Context c )
    {
        super();

        context = c;
    }

    public void setDailyTime( long time )
    {
        vitaly.turina.weather.drawing.PrefsHelper.getInstance().setLong( "valueDailyTime", time );
    }

    public void setDistanceUnit( int unit )
    {
        vitaly.turina.weather.drawing.PrefsHelper.getInstance().setInt( "valueDistance", unit );
    }

    public void setTemperatureUnit( int unit )
    {
        vitaly.turina.weather.drawing.PrefsHelper.getInstance().setInt( "valueTemperature", unit );
    }

    public void setSpeedUnit( int unit )
    {
        vitaly.turina.weather.drawing.PrefsHelper.getInstance().setInt( "valueSpeed", unit );
    }

    public void setPressureUnit( int unit )
    {
        vitaly.turina.weather.drawing.PrefsHelper.getInstance().setInt( "valuePressure", unit );
    }

    public void applyUnitPreset( String presetName )
    {
        if ( !WeatherSettings.countryAliases.containsKey( presetName ) )
            return;

        // Example: "GB" resolves through countryAliases to "UK", whose codes 1, 1, 1, 0 set °C,
        // miles, mph and mBar.
        int[] preset = WeatherSettings.presetsByCountry.get( WeatherSettings.countryAliases.get( presetName ) );

        for( int i = 0; i < preset.length; i++ )
        {
            // The array index picks the setter, so every preset must keep the order temperature,
            // distance, speed, pressure.
            switch( i )
            {
                case 0:
                    this.setTemperatureUnit( preset[ i ] );
                    break;
                case 1:
                    this.setDistanceUnit( preset[ i ] );
                    break;
                case 2:
                    this.setSpeedUnit( preset[ i ] );
                    break;
                case 3:
                    this.setPressureUnit( preset[ i ] );
                    break;
            }
        }
    }

    public void setDataSource( WeatherProvider source )
    {
        vitaly.turina.weather.drawing.PrefsHelper.getInstance().setString( "valueDataSource", source.toString() );
    }

    public void setIconPack( ForecastPack pack )
    {
        vitaly.turina.weather.drawing.PrefsHelper.getInstance().setString( "valueIconPack", pack.toString() );
    }

    public void selectDataSource(boolean provideLocationAndOnline) {
        WeatherProvider provider = null;
        String language = LocaleManager.getInstance().getLanguageOverride();

        // FORECAST_IO is chosen only when the caller allows it, the screen is not tall, and the
        // language is supported either by Forecast.io or by neither Forecast.io nor Wunderground.
        // Example: a language known only to Wunderground skips this branch.
        if ( provideLocationAndOnline && !WeatherApplication.isTallScreen &&
               ( ForecastIoProvider.LANGUAGE_CODES.containsKey( language ) ||
               ( !ForecastIoProvider.LANGUAGE_CODES.containsKey( language ) &&
               !WundergroundProvider.languageCodes.containsKey( language ) ) )) {
            provider = WeatherProvider.FORECAST_IO;
            setDataSource( provider );
        } else {
            // A language that The Weather Channel supports but Wunderground does not forces The
            // Weather Channel. Every other case goes to the random pick below.
            if ( !WundergroundProvider.languageCodes.containsKey( language ) && WeatherChannelProvider.languageCodes.containsKey( language ) ) {
                provider = WeatherProvider.THE_WEATHER_CHANNEL;
                setDataSource(provider);
            } else {
                // pick one of the two providers at random
                if ( new Random().nextInt(2) == 1) {
                    provider = WeatherProvider.THE_WEATHER_CHANNEL;
                    setDataSource( provider );
                } else {
                    provider = WeatherProvider.WEATHER_UNDERGROUND;
                    setDataSource( provider );
                }
            }
        }

        // Every branch assigns provider, so WeatherConfig receives the same choice that was just
        // stored.
        WeatherConfig.requireInstance().setForecastSource( provider );
    }

    public int getTemperatureUnit()
    {
        // Defaults to code 1, which getTemperature reads as Celsius, when nothing is stored.
        return vitaly.turina.weather.drawing.PrefsHelper.getInstance().getInt( "valueTemperature", 1 );
    }

    public TemperatureUnit getTemperature()
    {
        return ( ( this.getTemperatureUnit() == 0 ) ? TemperatureUnit.TEMP_F : TemperatureUnit.TEMP_C );
    }

    public int getDistanceUnit()
    {
        return vitaly.turina.weather.drawing.PrefsHelper.getInstance().getInt( "valueDistance", 0 );
    }

    public DistanceUnit getDistance()
    {
        return ( ( this.getDistanceUnit() == 0 ) ? DistanceUnit.KM : DistanceUnit.MI );
    }

    public int getSpeedUnit()
    {
        return vitaly.turina.weather.drawing.PrefsHelper.getInstance().getInt( "valueSpeed", 1 );
    }

    public SpeedUnit getSpeed()
    {
        int unit = this.getSpeedUnit();
        // Codes 0 to 3 map to KPH, MPH, KMH and MS; any other stored code yields FTS.
        return ( ( unit == 0 ) ? SpeedUnit.KPH : ( ( unit == 1 ) ? SpeedUnit.MPH : ( ( unit == 2 ) ? SpeedUnit.KMH : ( ( unit == 3 ) ? SpeedUnit.MS : SpeedUnit.FTS ) ) ) );
    }

    public int getPressureUnit()
    {
        return vitaly.turina.weather.drawing.PrefsHelper.getInstance().getInt( "valuePressure", 0 );
    }

    public PressureUnit getPressure()
    {
        int unit = this.getPressureUnit();
        // Code 0 is the default and maps to MBAR; any code above 2 falls through to BAR.
        return ( ( unit == 0 ) ? PressureUnit.MBAR : ( ( unit == 1 ) ? PressureUnit.INHG :  ( ( unit == 2 ) ? PressureUnit.PSI : PressureUnit.BAR ) ) );
    }

    public long getDailyTime()
    {
        long time = vitaly.turina.weather.drawing.PrefsHelper.getInstance().getLong( "valueDailyTime", 0 );

        // Zero means no time is stored. The fallback is today at 08:00 local time, with seconds
        // and milliseconds left at the current clock values.
        if ( time == 0 )
        {
            Calendar cal = Calendar.getInstance();
            cal.set( Calendar.HOUR_OF_DAY, 8 );
            cal.set( Calendar.MINUTE, 0 );
            return cal.getTimeInMillis();
        }

        return time;
    }

    public boolean isDailyNotificationEnabled()
    {
        return vitaly.turina.weather.drawing.PrefsHelper.getInstance().getBoolean( "prefDailyNotification", true );
    }

    public void scheduleDailyNotification() {
        WidgetUpdater.getInstance( context ).scheduleDailyNotification();
    }

    public boolean isDailyPhotoEnabled()
    {
        return vitaly.turina.weather.drawing.PrefsHelper.getInstance().getBoolean( "prefDailyPhoto", true );
    }

    public boolean isBarNotificationEnabled()
    {
        return vitaly.turina.weather.drawing.PrefsHelper.getInstance().getBoolean( "prefBarNotification", false );
    }

    public void enableBarNotification() {
        WidgetUpdater.getInstance( context ).scheduleWidgetUpdates();
        // Schedules the periodic updates, then posts the widget notification right away through
        // WidgetNotificationReceiver.
        WidgetNotificationReceiver.startWidget( context );
    }

    public void disableBarNotification() {
        WidgetUpdater.getInstance( context ).cancelWidgetUpdates();

        NotificationManager manager = (NotificationManager)this.context.getSystemService( Context.NOTIFICATION_SERVICE );
        // Cancels the notification posted with id 101, along with the updates cancelled above.
        manager.cancel( 101 );
    }

    public WeatherProvider getDataSource()
    {
        // valueOf requires the stored text to be an exact constant name, and anything else throws
        // IllegalArgumentException. When nothing is stored, the default comes from
        // WeatherApplication.weatherSource.
        return WeatherProvider.valueOf( vitaly.turina.weather.drawing.PrefsHelper.getInstance().getString( "valueDataSource", WeatherApplication.weatherSource.toString() ) );
    }

    public ForecastPack getIconPack()
    {
        return ForecastPack.valueOf( vitaly.turina.weather.drawing.PrefsHelper.getInstance().getString( "valueIconPack", ForecastPack.PACK_1.toString() ) );
    }

    public int getBarNotificationTheme()
    {
        // The theme is stored as a string, so a non-numeric value throws NumberFormatException
        // here.
        return Integer.valueOf( PrefsHelper.getInstance().getString( "prefBarNotificationTheme", "0" ) );
    }

    public int getBarNotificationInformationType()
    {
        return Integer.valueOf( PrefsHelper.getInstance().getString( "prefBarNotificationInformationType", "0" ) );
    }

    /**
     * Process-wide, in-memory state that is not persisted. Once dismissed, setPending calls are
     * ignored until setDismissed(false) is called.
     */
    public enum NotificationState {
        INSTANCE;

        private boolean pending;
        private boolean dismissed;

        public static void setPending( boolean value ) {
            if ( !INSTANCE.dismissed ) {
                INSTANCE.pending = value;
            }
        }

        public static boolean isPending() {
            return INSTANCE.pending;
        }

        public static void setDismissed( boolean value ) {
            INSTANCE.dismissed = value;
            // Both dismissing and un-dismissing clear pending, so a pending flag never survives a
            // call to setDismissed.
            INSTANCE.pending = false;
        }

        public static boolean isDismissed() {
            return INSTANCE.dismissed;
        }
    }
}
