/*
 * Loads one stock image description per place, sharing a single background StockTask among all
 * callers that ask for the same place id while that task runs. pendingCallbacks maps a place id to
 * the callbacks waiting on it. load adds to that list, and the task's onPostExecute notifies every
 * waiting callback on the main thread and then removes the entry. A task first checks a 30-minute
 * cache in StockPrefs, keyed by place id and request URL, and otherwise fetches a JSON array and
 * picks one element from it at random.
 */
package vitaly.turina.weatherapi.images;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vitaly.turina.weatherapi.listeners.StockCallback;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.Stock;
import vitaly.turina.weatherapi.util.HttpClient;
import vitaly.turina.weatherapi.util.Logger;

public class StockLoader {

    /**
     * A key present here means a task for that place is in flight; the key is removed once results
     * are delivered.
     */
    private HashMap<String, ArrayList<StockCallback>> pendingCallbacks = new HashMap<>();

    private static StockLoader instance;

    public static StockLoader getInstance() {
        if (instance == null) instance = new StockLoader();
        return instance;
    }

    public void load(PlaceInfo placeInfo, DataPoint dataPoint, DataPoint dayPoint,
                     StockCallback callback) {

        ArrayList<StockCallback> callbacks = pendingCallbacks.get(placeInfo.getPlaceId());
        // containsKey, not the list, decides whether a task is already running for this place.
        if (pendingCallbacks.containsKey(placeInfo.getPlaceId())) {
            if (callbacks != null)
                callbacks.add(callback);
        } else {
            // Only the first caller's data points are used; later callers for the same place get
            // that result.
            StockTask task = new StockTask(placeInfo, dataPoint, dayPoint);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            if (callbacks == null) callbacks = new ArrayList<>();
            callbacks.add(callback);

            pendingCallbacks.put(placeInfo.getPlaceId(), callbacks);
        }

    }

    public class StockTask extends AsyncTask<Void, Void, Void> {

        private PlaceInfo place;
        private DataPoint dataPoint;
        private DataPoint dayPoint;

        /**
         * The request URL for this task's parameters.
         */
        private String mRequestUrl;
        private Stock result = null;

        public StockTask(PlaceInfo place, DataPoint dataPoint, DataPoint dayPoint) {
            this.place = place;
            this.dataPoint = dataPoint;
            this.dayPoint = dayPoint;
        }

        protected Void fetch(Void... params) {
            mRequestUrl = StockUrls.getStockUrl(place, dataPoint, dayPoint);

            if (!TextUtils.isEmpty(mRequestUrl)) {
                Logger.log("mRequestUrl", mRequestUrl + "-");
                String linkKey = place.getPlaceId() + "_" + mRequestUrl;
                // Prefixing the place id means a cached entry is reused only for the same place
                // and the same URL.
                result = readCache(linkKey, null);

                if (result == null) {
                    // Clears the expired or unparsable entry before refetching.
                    StockPrefs.getInstance().removeLink(linkKey);

                    HttpClient httpClient = HttpClient.getInstance();
                    String response = httpClient.fetch(mRequestUrl);

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // A random element is chosen, so each refresh after expiry may
                                // yield a different image for the place.
                                JSONObject stockJson = jsonArray.getJSONObject(new Random().nextInt(jsonArray.length()));
                                result = parseStock(stockJson);
                                StockPrefs.getInstance().saveLink(linkKey, stockJson.toString());
                                StockPrefs.getInstance().saveLinkTime(linkKey, System.currentTimeMillis());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // On an empty URL, an empty response or bad JSON, result stays null and every callback
            // receives null.
            return null;
        }

        public Stock readCache(String linkKey, String defValue) {
            Stock result = null;
            try {
                long diffTime = System.currentTimeMillis() - StockPrefs.getInstance()
                        .getLinkTime(linkKey, 0L);

                // 1800000 ms is 30 minutes. A missing time defaults to 0, which makes diffTime the
                // whole epoch time, so the lookup misses. For example, an entry saved 10 minutes
                // ago gives 600000 and is parsed.
                if (diffTime <= 1800000) {
                    String savedStock = StockPrefs.getInstance().getLink(linkKey, defValue);

                    if (!TextUtils.isEmpty(savedStock)) {
                        result = parseStock(new JSONObject(savedStock));
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        /**
         * stock, stock_thumb and stock_small are required. author_url is read only when
         * author_name exists, and it is then required too. Any missing required field makes this
         * return null.
         */
        public Stock parseStock(JSONObject stockJson) {
            if (stockJson != null) {
                try {
                    Stock stock = new Stock();
                    stock.setStock(stockJson.getString("stock"));
                    stock.setStockThumb(stockJson.getString("stock_thumb"));
                    stock.setStockSmall(stockJson.getString("stock_small"));

                    if (stockJson.has("author_name")) {
                        stock.setAuthorName(stockJson.getString("author_name"));
                        stock.setAuthorUrl(stockJson.getString("author_url"));
                    }
                    return stock;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void deliverResult(Void aVoid) {
            super.onPostExecute(aVoid);

            ArrayList<StockCallback> callbacks = pendingCallbacks.get(place.getPlaceId());
            if (callbacks != null && callbacks.size() > 0) {
                for (StockCallback callback : callbacks) {
                    callback.onStock(result);
                }
                // Clearing the list and removing the key lets the next load for this place start a
                // new task.
                callbacks.clear();
            }
            pendingCallbacks.remove(place.getPlaceId());
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetch(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            deliverResult(aVoid);
        }
    }

}
