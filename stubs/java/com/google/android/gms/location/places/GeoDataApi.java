// Stand-in for Google Play services places GeoDataApi (play-services-places): place search and details from the stand-in server at system property weather.server (none when unset).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GeoDataApi {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, final String query,
            LatLngBounds bounds, AutocompleteFilter filter) {
        // The bounds and filter are ignored, so results are not biased or narrowed by them as they
        // are in Play services.
        return new PendingResult<>(new Callable<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer call() {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                try {
                    JSONArray array = fetch("/places/autocomplete?input=" + URLEncoder.encode(query, "UTF-8").replace("+", "%20")).getJSONArray("predictions");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject prediction = array.getJSONObject(i);
                        predictions.add(new AutocompletePrediction(prediction.getString("placeId"), prediction.getString("fullText")));
                    }
                    return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions);
                } catch (IOException | JSONException e) {
                    // A JSON parse error is also reported as NETWORK_ERROR, and any predictions
                    // read before the failure are kept.
                    return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.NETWORK_ERROR), predictions);
                }
            }
        });
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
        return new PendingResult<>(new Callable<PlaceBuffer>() {
            @Override
            public PlaceBuffer call() {
                List<Place> places = new ArrayList<>();
                try {
                    for (String placeId : placeIds) {
                        JSONObject place = fetch("/places/details?placeid=" + URLEncoder.encode(placeId, "UTF-8").replace("+", "%20"));
                        places.add(new Place(place.getString("placeId"), place.getString("name"),
                                new LatLng(place.getDouble("lat"), place.getDouble("lng"))));
                    }
                    return new PlaceBuffer(new Status(CommonStatusCodes.SUCCESS), places);
                } catch (IOException | JSONException e) {
                    return new PlaceBuffer(new Status(CommonStatusCodes.NETWORK_ERROR), places);
                }
            }
        });
    }

    private static JSONObject fetch(String path) throws IOException, JSONException {
        // Without the weather.server system property every call fails with NETWORK_ERROR, while
        // Play services queries Google's servers.
        String server = System.getProperty("weather.server");
        if (server == null) {
            throw new IOException("weather.server is not set");
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(server + path).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }
}
