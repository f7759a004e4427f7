/*
 * Caches weather JSON per provider, language and rounded location in a Firebase Realtime Database
 * tree under weatherDatabase. saveWeather writes gzip-compressed JSON with its placeId and
 * createAt through the SDK. loadWeather reads the same node back over HTTP as .json, returns it
 * only while it is younger than the configured update interval, and deletes stale or unreadable
 * entries. Both methods build the node key the same way, so the language setting must not change
 * between a save and a load, and initInstance must run before getInstance.
 */
package vitaly.turina.weatherapi.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;

import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.cache.geo.GeoKey;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.util.GzipUtil;
import vitaly.turina.weatherapi.util.HttpClient;
import vitaly.turina.weatherapi.util.Logger;

public class WeatherCache {

    private Context context;

    private static WeatherCache instance;

    private DatabaseReference database;

    /**
     * Throws unless initInstance has already created the shared instance.
     */
    public static WeatherCache getInstance() {
        if (instance == null) {
            throw new RuntimeException("You need init weatherConfig in Application, and you set cache, expired time you need");
        }
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their context.
     */
    public static WeatherCache initInstance(Context context) {
        if (instance == null) {
            instance = new WeatherCache(context);
        }

        return instance;
    }

    public WeatherCache(Context context) {
        this.context = context;

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // Persistence must be enabled before the database instance is otherwise used, so it is set
        // before the reference is taken.
        firebaseDatabase.setPersistenceEnabled(true);

        database = firebaseDatabase.getReference("weatherDatabase");
    }

    public interface ResultCallback {
        void onResult(String result, long createAt);
    }

    /**
     * Rejects empty responses and the literal text null, which an HTTP read of an absent node
     * returns.
     */
    private boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && !"null".equals(value);
    }

    public void remove(String typeProviderId, String hashKey) {
        database.child(typeProviderId).child(hashKey).removeValue();
        database.push();
    }

    public void saveWeather(WeatherProvider provider, PlaceInfo placeInfo, String weatherJson, long createAt) {
        // Precision 5 and the language prefix must match those in loadWeather, or saved entries
        // are never found.
        GeoKey key = new GeoKey(placeInfo.getLatitude(), placeInfo.getLongitude(), 5);

        String language = WeatherConfig.requireInstance().getLanguage();
        String hashKey = language + "-" + key.toBase32();

        String typeProviderId = provider.toString();

        String compressed = GzipUtil.compress(weatherJson);

        if (!TextUtils.isEmpty(weatherJson)) {
            database.child(typeProviderId).child(hashKey).child("placeId").setValue(placeInfo.getPlaceId());
            database.child(typeProviderId).child(hashKey).child("weather").setValue(compressed);
            database.child(typeProviderId).child(hashKey).child("createAt").setValue(createAt);

            database.push();

            Logger.log("pushWeatherToFirebase", "" + placeInfo.getName());
        }
    }

    public void loadWeather(WeatherProvider provider, PlaceInfo placeInfo, ResultCallback resultCallback) {

        GeoKey key = new GeoKey(placeInfo.getLatitude(), placeInfo.getLongitude(), 5);

        String language = WeatherConfig.requireInstance().getLanguage();
        String hashKey = language + "-" + key.toBase32();

        String databaseUrl = "https://weather-db.example/";
        String queryUrl = databaseUrl + "weatherDatabase/";
        String typeProviderId = provider.toString();

        String fullUrl = queryUrl + typeProviderId + "/" + hashKey + ".json";
        String resultJSON = HttpClient.getInstance().fetch(fullUrl);

        // The callback runs on the calling thread before this method returns, and gets null and 0
        // on any miss.
        if (isValid(resultJSON)) {
            try {
                JSONObject jsonObject = new JSONObject(resultJSON);
                long createAt = jsonObject.getLong("createAt");

                long diffTime = System.currentTimeMillis() - createAt;

                // Example: with a one-hour interval (3600000), an entry written 20 minutes ago
                // gives a diffTime of 1200000 and is served. A createAt in the future gives a
                // negative diff and counts as expired.
                if (diffTime < WeatherConfig.requireInstance().getUpdateInterval() && diffTime > 0) {
                    resultCallback.onResult(GzipUtil.decompress(jsonObject.getString("weather")), createAt);
                } else {
                    Logger.log("Firebase", "ExpiredTime: " + placeInfo.getName());
                    remove(typeProviderId, hashKey);
                    resultCallback.onResult(null, 0);
                }

            } catch (Exception e) {
                // A missing createAt or weather field also ends up here and drops the entry.
                remove(typeProviderId, hashKey);
                resultCallback.onResult(null, 0);
                e.printStackTrace();
            }
        } else {
            resultCallback.onResult(null, 0);
        }
    }
}
