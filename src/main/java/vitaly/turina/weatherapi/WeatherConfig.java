/*
 * Process-wide settings for weather requests, held in a lazily created singleton. getInstance
 * builds it from the application context on first call, and construction also sets up the
 * preferences, air-quality and weather caches. requireInstance returns that same object and throws
 * if getInstance has never run. Setters change interval, language, pack, provider and temperature
 * unit in place for later readers.
 */
package vitaly.turina.weatherapi;

import android.content.Context;
import android.text.TextUtils;

import vitaly.turina.weatherapi.airquality.cache.QualityCache;
import vitaly.turina.weatherapi.cache.WeatherCache;
import vitaly.turina.weatherapi.model2.TemperatureUnit;
import vitaly.turina.weatherapi.util.PreferencesCache;

public class WeatherConfig {
    /**
     * Set only by getInstance; objects built with the public constructor are not stored here.
     */
    private static WeatherConfig instance;
    /**
     * Milliseconds, ten minutes unless setUpdateInterval changes it.
     */
    private int updateInterval = CacheDurations.TEN_MINUTES_MS;
    /**
     * Defaults to 2000 metres and has no setter.
     */
    private int minDistance = CacheDurations.MIN_DISTANCE_METERS;
    private WeatherProvider forecastSource = WeatherProvider.FORECAST_IO;
    /**
     * Null until setTemperatureUnit is called.
     */
    private TemperatureUnit temperatureUnit;
    private String language;
    private ForecastPack pack = ForecastPack.PACK_1;
    private Context appContext;

    public WeatherConfig(Context appContext) {
        this.appContext = appContext;
        // The three cache calls run during construction with the application context.
        PreferencesCache.getInstance(this.appContext);
        QualityCache.getInstance(this.appContext);
        WeatherCache.initInstance(this.appContext);
    }

    public static WeatherConfig getInstance(Context context) {
        // Stores the application context rather than the caller's; later calls return the first
        // instance and ignore their argument.
        if (instance == null) instance = new WeatherConfig(context.getApplicationContext());
        return instance;
    }

    public static WeatherConfig requireInstance() {
        if (instance == null)
            throw new RuntimeException("You need init weatherConfig in Application, and you set cache, expired time you need");
        return instance;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    /**Установить интервал обновления в мс, например
     * CacheDurations.THIRTY_MINUTES_MS
     * CacheDurations.TEN_MINUTES_MS*/
    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }


    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPack(ForecastPack pack) {
        this.pack = pack;
    }

    public void setForecastSource(WeatherProvider forecastSource) {
        this.forecastSource = forecastSource;
    }

    public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public int getMinDistance() {
        return minDistance;
    }

    public WeatherProvider getForecastSource() {
        return forecastSource;
    }

    public TemperatureUnit getTemperatureUnit() {
        return temperatureUnit;
    }

    public String getLanguage() {
        // Falls back to en when the language is null or empty.
        return !TextUtils.isEmpty(language) ? language : "en";
    }

    public Context getAppContext() {
        return appContext;
    }

    public ForecastPack getPack() {
        return pack;
    }
}
