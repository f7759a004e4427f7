/*
 * First welcome page. It shows the weather view and, in the background, looks up the country of
 * the device's public IP from a JSON web service. On success the country code is stored in
 * preferences, a unit preset is applied for it, and the resulting temperature unit is pushed into
 * the weather API config. The task starts in initData and is cancelled in onDestroy, so a late
 * response is not applied after the page is gone.
 */
package vitaly.turina.weather.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import org.json.JSONException;
import org.json.JSONObject;

import vitaly.turina.weather.R;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.preferences.WeatherPreferences;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.util.HttpClient;

public class WelcomeFragmentPage1 extends BaseFragment {

    @BindView(R.id.viewWeather)
    View mWeatherView;
    private CountryCodeTask countryTask;

    /**
     * The order matters: the preset must be applied before getTemperature is read and copied into
     * WeatherConfig.
     */
    private static void saveCountryCode(String countryCode) {
        WeatherPreferences.getInstance().setCountryCode(countryCode);
        WeatherSettings.getInstance().applyUnitPreset(countryCode);
        WeatherConfig.requireInstance().setTemperatureUnit(WeatherSettings.getInstance().getTemperature());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_page_1;
    }

    @Override
    protected void initData() {
        countryTask = new CountryCodeTask();
        countryTask.execute();
    }

    @Override
    protected void initViews(View view) {
        mWeatherView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initArguments(Bundle args) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countryTask != null) {
            countryTask.cancel(true);
        }
    }

    // Looks up the country code of the device's public IP
    private static class CountryCodeTask extends AsyncTask {

        /**
         * Written in doInBackground on the worker thread, then read in onPostExecute on the main
         * thread.
         */
        private String countryCode;

        @Override
        protected Object doInBackground(Object[] params) {
            // An empty response skips parsing. A malformed body or a missing countryCode key
            // throws JSONException, which is printed and leaves countryCode null.
            String response = HttpClient.getInstance().fetch("http://ip-api.com/json");

            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject body = new JSONObject(response);
                    countryCode = body.getString("countryCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The result is unused; the code is passed on through the countryCode field.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            if (!isCancelled()) {
                if (!TextUtils.isEmpty(countryCode)) {
                    saveCountryCode(countryCode);
                }
            }
        }

    }

}
