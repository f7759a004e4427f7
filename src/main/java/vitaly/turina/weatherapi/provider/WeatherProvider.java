/*
 * Base for weather sources: subclasses supply the request URL, the JSON parser and their source
 * id, while this class handles caching, background loading and delivery to callbacks. Forecasts
 * are stored in PreferencesCache as gzip-compressed JSON, with a separate fetch time, under keys
 * built from the source name and place id. fetchWeather groups callers per place in
 * pendingCallbacks so that one WeatherFetchTask runs per place at a time. That task reads a fresh
 * cache or downloads and saves new data, then notifies and clears every queued callback.
 * requestWeather only reads the stored cache through CachedWeatherTask.
 */
package vitaly.turina.weatherapi.provider;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.cache.WeatherCache;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.GzipUtil;
import vitaly.turina.weatherapi.util.HttpClient;
import vitaly.turina.weatherapi.util.Logger;
import vitaly.turina.weatherapi.util.NetworkChecker;
import vitaly.turina.weatherapi.util.PreferencesCache;

public abstract class WeatherProvider {

    /**
     * Maps a place id to the callbacks waiting on its running fetch; the key exists from the first
     * fetchWeather call until notifyListeners removes it, and its presence is what stops a second
     * task from starting.
     */
    private HashMap<String, ArrayList<WeatherCallback>> pendingCallbacks = new HashMap<>();

    public abstract String buildUrl(PlaceInfo placeInfo);

    public abstract WeatherInfo parseWeather(String jsonData);

    public abstract vitaly.turina.weatherapi.WeatherProvider getSource();

    public void saveFetchTime(PlaceInfo placeInfo, long lastFetchTime) {
        // The key joins the source name, a fixed middle part and the place id, matching
        // getFetchTime, so each source keeps its own time per place.
        PreferencesCache.peekInstance().putLong(getSource().toString() + "_cache_weather_time_" + placeInfo.getPlaceId(), lastFetchTime);
    }

    public void requestWeather(PlaceInfo place, WeatherCallback callback) {
        // Reads only the stored cache, without checking expiry or the network.
        new CachedWeatherTask(place, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void fetchWeather(boolean forceReload, PlaceInfo place, WeatherCallback callback) {
        // onPlaceInfo is called at once on the calling thread, before any data is loaded.
        callback.onPlaceInfo(place);
        ArrayList<WeatherCallback> listeners = pendingCallbacks.get(place.getPlaceId());
        // A fetch is already running for this place, so the callback joins its list and no task
        // starts; the forceReload of this later call has no effect.
        if (pendingCallbacks.containsKey(place.getPlaceId())) {
            if (listeners != null) {
                listeners.add(callback);
            }
        } else {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(callback);
            pendingCallbacks.put(place.getPlaceId(), listeners);
            new WeatherFetchTask(forceReload, place).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Swallows every exception and returns 0.0, so a missing, null or non-numeric value cannot be
     * told apart from a real zero.
     */
    public double optDouble(JSONObject object, String key) {
        try {
            return object.getDouble(key);
        } catch (Exception e) {
        }
        return 0.0;
    }

    /**
     * Same rule as optDouble: any failure gives 0.
     */
    public long optLong(JSONObject object, String key) {
        try {
            return object.getLong(key);
        } catch (Exception e) {
        }
        return 0;
    }

    public long getFetchTime(PlaceInfo placeInfo) {
        // Returns 0 when no time was saved, which isCacheExpired treats as expired because the
        // difference is then the whole current time.
        return PreferencesCache.peekInstance().getLong(getSource().toString() + "_cache_weather_time_" + placeInfo.getPlaceId(), 0);
    }

    /**
     * Turns the four-letter text null into a real null; any other string is returned unchanged.
     */
    public String nullIfNullString(String value) {
        try {
            return "null".equals(value) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    public String getCachedWeather(PlaceInfo placeInfo) {
        // The empty default means nothing is stored, and then null is returned, which parseWeather
        // in turn maps to null.
        String gzipCompressed = PreferencesCache.peekInstance().getString(getSource().toString() + "_cache_weather_info_" + placeInfo.getPlaceId(), "");
        if (!TextUtils.isEmpty(gzipCompressed)) {
            return GzipUtil.decompress(gzipCompressed);
        }
        return null;
    }

    public boolean isCacheExpired(PlaceInfo placeInfo) {
        long diff = System.currentTimeMillis() - getFetchTime(placeInfo);
        // Expired when older than the configured update interval or when the saved time lies ahead
        // of the clock. Example with a 3,600,000 ms interval: a fetch 7,200,000 ms ago is expired,
        // one 600,000 ms ago is not, and a future saved time gives a negative difference and
        // counts as expired.
        return (diff > WeatherConfig.requireInstance().getUpdateInterval() || diff < 0);
    }

    public boolean saveWeatherData(PlaceInfo placeInfo, String jsonData) {
        boolean result = false;
        // Returns false and writes nothing when compression yields an empty string.
        String compressed = GzipUtil.compress(jsonData);
        if (!TextUtils.isEmpty(compressed)) {
            PreferencesCache.peekInstance().putString(getSource().toString() + "_cache_weather_info_" + placeInfo.getPlaceId(), compressed);
            result = true;
        }
        return result;
    }

    /**
     * Returns the resolved name of the weather icon depending on the daylight.
     *
     * @param icon    the weather icon.
     * @param isNight whether it's night.
     * @return the resolved name of the weather icon depending on the daylight.
     */
    public String resolveIcon(String icon, boolean isNight) {
        String resolvedIcon;
        // Day names switch to their night variant when isNight; night names, wind and tornado stay
        // as they are. Example: rain with isNight true gives rain-night, clear-night with false
        // stays clear-night. A null icon would throw NullPointerException from the string switch.
        switch (icon) {
            case "clear-day":
                resolvedIcon = isNight ? "clear-night" : "clear-day";
                break;
            case "clear-night":
                resolvedIcon = "clear-night";
                break;
            case "partly-cloudy-night":
                resolvedIcon = "partly-cloudy-night";
                break;
            case "partly-cloudy-day":
                resolvedIcon = isNight ? "partly-cloudy-night" : "partly-cloudy-day";
                break;
            case "cloudy":
                resolvedIcon = isNight ? "cloudy-night" : "cloudy";
                break;
            case "fog":
                resolvedIcon = isNight ? "fog-night" : "fog";
                break;
            case "hail":
                resolvedIcon = isNight ? "hail-night" : "hail";
                break;
            case "snow":
                resolvedIcon = isNight ? "snow-night" : "snow";
                break;
            case "thunderstorm":
                resolvedIcon = isNight ? "thunderstorm-night" : "thunderstorm";
                break;
            case "sleet":
                resolvedIcon = isNight ? "sleet-night" : "sleet";
                break;
            case "rain":
                resolvedIcon = isNight ? "rain-night" : "rain";
                break;
            case "wind":
                resolvedIcon = "wind";
                break;
            case "tornado":
                resolvedIcon = "tornado";
                break;
            default:
                // Unknown names give an empty string, which parseHourly treats as keep the
                // original.
                resolvedIcon = "";
                break;
        }
        return resolvedIcon;
    }

    /**
     * Loads weather for one place in the background and hands the result to every callback queued
     * for that place.
     */
    private class WeatherFetchTask extends AsyncTask {

        private PlaceInfo place;
        private WeatherInfo result;
        private boolean forceReload;

        public WeatherFetchTask(boolean forceReload, PlaceInfo place) {
            this.place = place;
            this.forceReload = forceReload;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // A place without coordinates skips all loading, so listeners receive null.
            if (place.hasCoordinates()) {
                String weatherFromCache = getCachedWeather(place);
                // The cached copy is used only while fresh; an empty cache makes parseWeather
                // return null.
                if (!isCacheExpired(place)) {
                    result = parseWeather(weatherFromCache);
                }
                // The network is tried only when connected and when there is no usable cached
                // result or a reload was forced; otherwise result keeps the cached parse.
                if (NetworkChecker.getInstance(WeatherConfig.requireInstance().getAppContext()).isConnected() && (result == null || forceReload)) {
                    // THE_WEATHER_CHANNEL downloads directly; every other source asks WeatherCache
                    // first.
                    if (getSource() != vitaly.turina.weatherapi.WeatherProvider.THE_WEATHER_CHANNEL) {
                        WeatherCache.getInstance().loadWeather(getSource(), place, new WeatherCache.ResultCallback() {
                            @Override
                            public void onResult(String weather, long lastFetchTime) {
                                // An empty answer from WeatherCache triggers a download; a parse
                                // with current conditions is written back with the current
                                // reading's time and a fetch time of now.
                                if (TextUtils.isEmpty(weather)) {
                                    weather = HttpClient.getInstance().fetch(buildUrl(place));
                                    if (!TextUtils.isEmpty(weather)) {
                                        // A download that fails to parse replaces any earlier
                                        // cached result with null.
                                        result = parseWeather(weather);
                                        if (result != null && result.getCurrently() != null) {
                                            long dataTime = result.getCurrently().getCurrent().getTime();
                                            WeatherCache.getInstance().saveWeather(getSource(), place, weather, dataTime);
                                            saveFetchTime(place, System.currentTimeMillis());
                                        }
                                    } else {
                                        // On a failed download result stays as it was, possibly
                                        // the cached parse from above.
                                        Logger.log("onFailed", place.getName() + "-");
                                    }
                                } else {
                                    // Data served by WeatherCache keeps the fetch time
                                    // WeatherCache reports, so expiry still counts from the
                                    // original download.
                                    saveFetchTime(place, lastFetchTime);
                                    result = parseWeather(weather);
                                }
                                // Whichever path supplied the JSON, it is compressed into
                                // preferences only when it parsed.
                                if (!TextUtils.isEmpty(weather) && result != null) {
                                    saveWeatherData(place, weather);
                                }
                            }
                        });
                    } else {
                        String weather = HttpClient.getInstance().fetch(buildUrl(place));
                        if (!TextUtils.isEmpty(weather)) {
                            result = parseWeather(weather);
                            if (result != null) {
                                saveFetchTime(place, System.currentTimeMillis());
                                saveWeatherData(place, weather);
                            }
                        } else {
                            Logger.log("onFailed", place.getName() + "-");
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // onPostExecute runs on the main thread, so callbacks receive the result there.
            notifyListeners(place);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private void notifyListeners(PlaceInfo place) {
            // Every queued callback gets the same result, null on failure; removing the key
            // afterwards lets the next fetchWeather for this place start a new task.
            ArrayList<WeatherCallback> listeners = pendingCallbacks.get(place.getPlaceId());
            if (listeners != null) {
                if (listeners.size() > 0) {
                    for (WeatherCallback callback : listeners) {
                        if (result != null) {
                            callback.onWeatherInfo(place, result);
                        } else {
                            callback.onWeatherInfo(place, null);
                        }
                    }
                    listeners.clear();
                }
            }
            pendingCallbacks.remove(place.getPlaceId());
        }

    }

    /**
     * Cache-only loader for requestWeather: parses whatever is stored, regardless of age, and
     * reports it to a single callback.
     */
    private class CachedWeatherTask extends AsyncTask {

        private WeatherCallback callback;
        private PlaceInfo place;
        private WeatherInfo result;

        public CachedWeatherTask(PlaceInfo place, WeatherCallback callback) {
            this.place = place;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            if (place.hasCoordinates()) {
                String weatherJson = getCachedWeather(place);
                // A null or empty cache makes parseWeather return null, which is passed on
                // unchanged.
                result = parseWeather(weatherJson);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            callback.onWeatherInfo(place, result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPlaceInfo runs on the main thread before the background read starts.
            callback.onPlaceInfo(place);
        }

    }

}
