/*
 * Base for air quality services: load runs a background task that serves a cached response or
 * fetches a new one, parses it with the subclass, and reports it to the callback. Subclasses
 * supply only the URL, the parser and the source tag, and the task builds per-source, per-place
 * cache keys from getSource and the place id. QualityCache.getInstance must have been called
 * before load, since the task reaches the cache through getExisting.
 */
package vitaly.turina.weatherapi.airquality.provider;

import android.os.AsyncTask;
import android.text.TextUtils;

import vitaly.turina.weatherapi.airquality.AirQualitySource;
import vitaly.turina.weatherapi.airquality.callback.QualityCallback;
import vitaly.turina.weatherapi.airquality.cache.QualityCache;
import vitaly.turina.weatherapi.airquality.model.AirQuality;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.util.HttpClient;
import vitaly.turina.weatherapi.util.Logger;

public abstract class AirQualityProvider {

    public void load(PlaceInfo placeInfo, QualityCallback callback) {
        QualityFetchTask task =
                new QualityFetchTask(placeInfo, callback);
        // The serial executor runs tasks one at a time in submission order, so two loads are never
        // processed at once.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public abstract String buildUrl(PlaceInfo placeInfo);

    public abstract AirQuality parseResponse(String result);

    public abstract AirQualitySource getSource();

    private class QualityFetchTask extends AsyncTask {

        private AirQuality result;
        private PlaceInfo placeInfo;
        private QualityCallback callback;

        public QualityFetchTask(PlaceInfo placeInfo, QualityCallback callback) {
            this.placeInfo = placeInfo;
            this.callback = callback;
        }

        public long getLastFetchTime(PlaceInfo placeInfo) {
            // Key example: source AQICN and place id 42 give AQICN_cache_air_quality_time_42; the
            // default 0 for a place never fetched makes isStale true.
            return QualityCache.getExisting()
                    .getLong(getSource() + "_cache_air_quality_time_" + placeInfo.getPlaceId(), 0);
        }

        public void saveFetchTime(PlaceInfo placeInfo, long time) {
            QualityCache.getExisting()
                    .putLong(getSource() + "_cache_air_quality_time_" + placeInfo.getPlaceId(), time);
        }

        public void saveResult(PlaceInfo placeInfo, String result) {
            QualityCache.getExisting()
                    .putString(getSource() + "_cache_air_quality_info_" + placeInfo.getPlaceId(), result);
        }

        public String getCachedResult(PlaceInfo placeInfo) {
            return QualityCache.getExisting()
                    .getString(getSource() + "_cache_air_quality_info_" + placeInfo.getPlaceId(), "");
        }

        public boolean isStale(PlaceInfo placeInfo) {
            long lastFetchTime = getLastFetchTime(placeInfo);
            // 600000 ms is ten minutes, e.g. a fetch stamped at 1000 counts as stale once the
            // current time exceeds 601000.
            return (System.currentTimeMillis() - lastFetchTime) > (1000 * 60 * 10);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String cachedResult = getCachedResult(placeInfo);
            String response = cachedResult;
            // Only a response that parses is cached and timestamped, so a failed fetch leaves the
            // old entry in place and the next load tries again; that failed call still ends with a
            // null result rather than the older cached data.
            if (TextUtils.isEmpty(cachedResult) || isStale(placeInfo)) {
                String url = buildUrl(placeInfo);
                response = HttpClient.getInstance().fetch(url);
                result = parseResponse(response);
                if (result != null) {
                    saveResult(placeInfo, response);
                    saveFetchTime(placeInfo, System.currentTimeMillis());
                }
            } else {
                result = parseResponse(cachedResult);
            }
            if (result != null) {
                // The parsers leave the source unset, so it is stamped here for both fetched and
                // cached results.
                result.setSource(getSource());
            } else {
                Logger.log("AirQuality", response + "--" + buildUrl(placeInfo));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            callback.onResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            callback.onFetchStarted();
        }
    }

}
