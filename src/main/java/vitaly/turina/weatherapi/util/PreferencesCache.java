/*
 * Key-value cache stored in the private SharedPreferences file "weather_cache_file". getInstance
 * creates the shared instance from the first Context given, while peekInstance returns it without
 * creating one. Writes use apply, so later reads in this process see new values at once while disk
 * persistence happens in the background.
 */
package vitaly.turina.weatherapi.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesCache {

        public static PreferencesCache instance = null;
        private SharedPreferences preferences;

        /**
         * Changing this name points the cache at a different file, leaving values in the old one
         * unread.
         */
        public String getPreferencesFileName() {
            return "weather_cache_file";
        }

        public PreferencesCache(final Context context) {
            preferences = context.getSharedPreferences(getPreferencesFileName(), Context.MODE_PRIVATE);
        }

        /**
         * The context is used only on the first call; later calls return the existing instance.
         */
        public static PreferencesCache getInstance(final Context context) {
            if (instance == null) {
                instance = new PreferencesCache(context);
            }
            return instance;
        }

        /**
         * Returns null until getInstance has run at least once.
         */
        public static PreferencesCache peekInstance() {
            return instance;
        }

        public void putLong(final String key, final long value) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            // apply returns no success result; a failed disk write is not reported to the caller.
            editor.apply();
        }

        public void putString(final String key, final String value) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }

        public long getLong(final String key, final long defValue) {
            return preferences.getLong(key, defValue);
        }

        public String getString(final String key, final String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        /**
         * Removes every key in this preferences file.
         */
        public void clear() {
            preferences.edit().clear().apply();
        }
    }
