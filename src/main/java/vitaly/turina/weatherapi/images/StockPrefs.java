package vitaly.turina.weatherapi.images;

import android.content.Context;
import android.content.SharedPreferences;

import vitaly.turina.weatherapi.WeatherConfig;

/**
 * Stores stock links and the time they were fetched.
 */
public class StockPrefs {

    private SharedPreferences prefs;
    /**
     * Created lazily in getInstance from WeatherConfig's app context. The field is public, so it
     * can also be replaced directly.
     */
    public static StockPrefs instance;

    public StockPrefs(Context context) {
        // Fixed file name. Renaming it leaves earlier links behind in the old file.
        this.prefs = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
    }

    public static StockPrefs getInstance() {
        if (instance == null) {
            Context c = WeatherConfig.requireInstance().getAppContext();
            instance = new StockPrefs(c);
        }

        return instance;
    }

    public String getFileName() {
        return "stock_link_file";
    }

    /**
     * Fetch a key's latest saved stock.
     *
     * @param key the link key
     * @param fallback value returned when nothing is saved
     * @return stock url
     */
    public String getLink(String key, String fallback) {
        // A link and its time share the suffix key but use separate prefixes, so each can be read
        // and written on its own.
        return prefs.getString("key_stock_" + key, fallback);
    }

    /**
     * Fetch the last time a link was updated.
     *
     * @param key the link key
     * @param fallback value returned when nothing is saved
     * @return time/date in millis
     */
    public long getLinkTime(String key, long fallback) {
        return prefs.getLong("key_get_stock_at_" + key, fallback);
    }

    /**
     * Save the time a link was updated.
     *
     * @param key the link key
     */
    public void saveLinkTime(String key, long timeMs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("key_get_stock_at_" + key, timeMs);
        // apply() writes to disk asynchronously, but the new value is visible to getLinkTime at
        // once.
        editor.apply();
    }

    /**
     * Save a url for a stock.
     *
     * @param key the link key
     * @param url latest url of the stock image
     */
    public void saveLink(String key, String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_stock_" + key, url);
        editor.apply();
    }

    /**
     * Remove the preference stored under the given key.
     *
     * @param key the preference key
     */
    public void removeLink(String key) {
        // The key is used as given, without the "key_stock_" or "key_get_stock_at_" prefix.
        // Callers must pass the full stored key to clear a link or its time.
        prefs.edit().remove(key).apply();
    }
}
