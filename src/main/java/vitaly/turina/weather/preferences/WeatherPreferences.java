package vitaly.turina.weather.preferences;

import vitaly.turina.weather.drawing.PrefsHelper;

public class WeatherPreferences {
    private static WeatherPreferences instance;

    /**
     * Both values are read from the store once, when the single instance is built. Later writes
     * made straight to PrefsHelper are not seen here.
     */
    private String cityName = PrefsHelper.getInstance().getString("prefName", null);
    private String countryCode = PrefsHelper.getInstance().getString("prefCountryCode", null);

    /**
     * Created lazily on first call and kept for the life of the process.
     */
    public static WeatherPreferences getInstance() {
        if (instance == null) {
            instance = new WeatherPreferences();
        }
        return instance;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        PrefsHelper.getInstance().setString("prefName", cityName);
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Changes only the in-memory value. After a restart the stored name is loaded again.
     */
    public void setCachedCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        PrefsHelper.getInstance().setString("prefCountryCode", countryCode);
    }
}
