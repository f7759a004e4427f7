/*
 * Stores air quality cache entries as longs and strings in one private SharedPreferences file,
 * shared through a static instance. getInstance creates that instance once from the application
 * context, while getExisting returns whatever was created, so getInstance must run before any
 * caller relies on getExisting.
 */
package vitaly.turina.weatherapi.airquality.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class QualityCache {
    public static QualityCache instance;
    private SharedPreferences preferences;

    public QualityCache(Context context) {
        preferences = context.getSharedPreferences(getCacheFileName(), Context.MODE_PRIVATE);
    }

    public static QualityCache getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the long-lived singleton from holding on to an
            // Activity.
            instance = new QualityCache(context.getApplicationContext());
        }
        return instance;
    }

    public static QualityCache getExisting() {
        return instance;
    }

    public String getCacheFileName() {
        return "air_cache_file";
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }
}
