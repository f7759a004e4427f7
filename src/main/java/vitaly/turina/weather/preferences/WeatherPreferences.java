/*
 * Lazily created singleton that caches the user name and country code read from PrefsHelper, with
 * null when a key is absent. The values are read once, when the instance is constructed, so later
 * outside changes to those keys are not seen. Setters update the cache, and all except
 * setCachedUserName also persist the value.
 */
package vitaly.turina.weather.preferences;

import vitaly.turina.weather.drawing.PrefsHelper;

public class WeatherPreferences {
    private static WeatherPreferences instance;

    private String userName = PrefsHelper.getInstance().getString("prefName", null);
    private String countryCode = PrefsHelper.getInstance().getString("prefCountryCode", null);

    /**
     * Creates the instance on first call; the unsynchronized check means concurrent first calls
     * could each construct one.
     */
    public static WeatherPreferences getInstance() {
        if (instance == null) {
            instance = new WeatherPreferences();
        }
        return instance;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        PrefsHelper.getInstance().setString("prefName", userName);
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Changes only the in-memory name, so the stored preference keeps its old value and the change
     * is lost when the process restarts.
     */
    public void setCachedUserName(String userName) {
        this.userName = userName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        PrefsHelper.getInstance().setString("prefCountryCode", countryCode);
    }
}
