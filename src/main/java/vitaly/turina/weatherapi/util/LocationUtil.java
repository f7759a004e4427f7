/*
 * Location helpers. Two methods resolve coordinates to a city name, one through a Google Maps
 * Geocoding request and one through the platform Geocoder; both fall back from locality to the
 * second-level and then the first-level administrative area. The JSON helpers scan a result's
 * address components from last to first and match on each component's first type only. The file
 * also holds a haversine distance check against WeatherConfig's minimum distance, a
 * location-provider state check, and a last-known-fix lookup.
 */
package vitaly.turina.weatherapi.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vitaly.turina.weatherapi.WeatherConfig;

public class LocationUtil {

    /**
     * Kilometres; isBeyondDistance multiplies by 1000 to compare in metres.
     */
    private static final int EARTH_RADIUS = 6371; // Approx Earth radius in KM
    /**
     * Converts degrees to radians, e.g. 180 gives π and 90 gives π/2.
     */
    public static double toRadians(double deg) {
        return Math.PI * (deg / 180);
    }

    public static String reverseGeocode(double lat, double lng) {
        // Coordinates are formatted with Locale.ENGLISH so the decimal separator is always '.'.
        // Under a German default locale, 52.5 would otherwise print as "52,500000" and break the
        // latlng value. The response language follows the device's default language.
        String url = String.format(Locale.ENGLISH, "https://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&language=" + Locale.getDefault().getLanguage(), lat, lng);
        String response = HttpClient.getInstance().fetch(url);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject rootObject = new JSONObject(response);
                JSONArray resultsArray = rootObject.getJSONArray("results");
                if (resultsArray.length() == 0) {
                    return null;
                }
                // Only the first result's address components are examined.
                JSONArray addressComponentsArray = resultsArray.getJSONObject(0).getJSONArray("address_components");
                if (addressComponentsArray.length() == 0) {
                    return null;
                }
                String city;
                // For country code VN, the second-level administrative area is preferred over the
                // locality. If that area is absent, the normal chain below runs.
                if ("VN".equals(getCountryCode(addressComponentsArray))) { // Vietnam
                    city = getSubAdminAreaName(addressComponentsArray);
                    if (!TextUtils.isEmpty(city)) {
                        return city;
                    }
                }
                // Fallback chain: locality, then second-level area, then first-level area; null if
                // none match.
                city = getLocalityName(addressComponentsArray);
                if (TextUtils.isEmpty(city)) {
                    city = getSubAdminAreaName(addressComponentsArray);
                }
                if (TextUtils.isEmpty(city)) {
                    city = getAdminAreaName(addressComponentsArray);
                }
                return city;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only an empty response is logged here; a parse failure has already printed its stack
        // trace.
        if (TextUtils.isEmpty(response)) {
            Log.e("Exception", url);
        }
        return null;
    }

    /**
     * Same fallback chain as reverseGeocode, without the VN rule, using the platform Geocoder with
     * at most one result. Any exception, including a geocoder I/O failure, yields null.
     */
    public static String getCityName(Context context, double lat, double lng) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses.size() > 0) {
                Address firstAddress = addresses.get(0);
                if (firstAddress != null) {
                    String locality = firstAddress.getLocality();
                    if (TextUtils.isEmpty(locality)) {
                        locality = firstAddress.getSubAdminArea();
                    }
                    if (TextUtils.isEmpty(locality)) {
                        locality = firstAddress.getAdminArea();
                    }
                    return locality;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scans from the last component to the first. Components without "types" are skipped, and only
     * the first entry of each types array is compared. The long_name of the match nearest the end
     * is returned, or null if there is none.
     */
    public static String getSubAdminAreaName(JSONArray arr) throws JSONException {
        for (int i = arr.length() - 1; i >= 0; i--) { // reverse order
            JSONObject component = arr.getJSONObject(i);
            if (component.has("types")) {
                JSONArray typesArray = component.getJSONArray("types");
                if (typesArray.length() > 0 && "administrative_area_level_2".equals(typesArray.getString(0))) {
                    return component.getString("long_name");
                }
            }
        }
        return null;
    }

    // This function takes in latitude and longitude of two location and
    // returns true if distance is more than the minimum distance
    public static boolean isBeyondDistance(double lat1, double lon1, double lat2, double lon2) {
        double dLong = toRadians(lon2 - lon1);
        double dLat = toRadians(lat2 - lat1);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
                        Math.sin(dLong / 2) * Math.sin(dLong / 2);

        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = EARTH_RADIUS * c;
        double distance = d * 1000; // meters
        // The comparison is strict, so a distance exactly equal to the minimum is not beyond it.
        return distance > WeatherConfig.requireInstance().getMinDistance();
    }

    /**
     * Each provider query is wrapped separately so that one throwing does not hide the other's
     * state.
     */
    public static boolean isLocationEnabled(final Context context) {
        boolean enabled;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // On KitKat and later, sensors-only location mode reports false even when GPS is
                // enabled, and a missing setting also gives false.
                enabled = (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_SENSORS_ONLY) && (gpsEnabled || networkEnabled);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                enabled = false;
            }
        } else {
            // Before KitKat, either provider being enabled is enough.
            enabled = gpsEnabled || networkEnabled;
        }

        return enabled;
    }

    /**
     * Without fine-location permission, neither provider is queried and the method returns null.
     * Otherwise it tries the GPS fix first, then the network fix, and returns null when neither is
     * cached.
     */
    public static Location getLastKnownLocation(final Context context) {
        Location location = null;
        if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); // best provider
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        return location;
    }

    /**
     * Same backward scan as getSubAdminAreaName, matching first-level administrative areas.
     */
    public static String getAdminAreaName(JSONArray arr) throws JSONException {
        for (int i = arr.length() - 1; i >= 0; i--) { // reverse order
            JSONObject component = arr.getJSONObject(i);
            if (component.has("types")) {
                JSONArray typesArray = component.getJSONArray("types");
                if (typesArray.length() > 0 && "administrative_area_level_1".equals(typesArray.getString(0))) {
                    return component.getString("long_name");
                }
            }
        }
        return null;
    }

    /**
     * Same backward scan, matching the locality (city) component.
     */
    public static String getLocalityName(JSONArray arr) throws JSONException {
        for (int i = arr.length() - 1; i >= 0; i--) { // reverse order
            JSONObject component = arr.getJSONObject(i);
            if (component.has("types")) {
                JSONArray typesArray = component.getJSONArray("types");
                if (typesArray.length() > 0 && "locality".equals(typesArray.getString(0))) {
                    return component.getString("long_name");
                }
            }
        }
        return null;
    }

    /**
     * Same backward scan, but returns short_name, the code compared against "VN" in
     * reverseGeocode.
     */
    public static String getCountryCode(JSONArray arr) throws JSONException {
        for (int i = arr.length() - 1; i >= 0; i--) { // reverse order
            JSONObject component = arr.getJSONObject(i);
            if (component.has("types")) {
                JSONArray typesArray = component.getJSONArray("types");
                if (typesArray.length() > 0 && "country".equals(typesArray.getString(0))) {
                    return component.getString("short_name");
                }
            }
        }
        return null;
    }
}
