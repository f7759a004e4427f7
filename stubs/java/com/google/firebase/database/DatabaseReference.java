// Stand-in for Firebase Realtime Database DatabaseReference (firebase-database): writes and removals go as REST PUT/DELETE to the server at system property weather.server (dropped when unset).
package com.google.firebase.database;

import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class DatabaseReference {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(UUID.randomUUID().toString());
    }

    public void setValue(Object value) {
        if (value == null) {
            removeValue();
            return;
        }
        // Values other than strings are sent as their String.valueOf text, so maps and objects are
        // not turned into JSON as Firebase does; the request also runs on the calling thread.
        String json = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        send(new Request.Builder().put(RequestBody.create(JSON, json)));
    }

    public void removeValue() {
        send(new Request.Builder().delete());
    }

    private void send(Request.Builder request) {
        String server = System.getProperty("weather.server");
        if (server == null) {
            return;
        }
        try {
            CLIENT.newCall(request.url(server + "/" + path + ".json").build()).execute().close();
        } catch (IOException e) {
            Log.w("DatabaseReference", path, e);
        }
    }
}
