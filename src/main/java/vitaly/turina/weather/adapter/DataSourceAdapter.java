/*
 * Lists weather providers as radio-button rows, and each row previews current conditions from its
 * provider for the first saved place. selectedDataSource belongs to the adapter and is shared by
 * every row holder; it starts from WeatherSettings and decides which radio button is checked.
 * Tapping a row whose provider differs from WeatherConfig's forecast source logs the choice,
 * clears the preferences cache, and stores the provider in WeatherConfig and WeatherSettings. It
 * then restarts through SplashActivity. Binding a row starts a fetch, and the callbacks show the
 * loading indicator and then fill the row.
 */
package vitaly.turina.weather.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.activity.SplashActivity;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.holder.ClickableViewHolder;
import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.provider.ForecastIoProvider;
import vitaly.turina.weatherapi.provider.WeatherChannelProvider;
import vitaly.turina.weatherapi.provider.WundergroundProvider;
import vitaly.turina.weatherapi.util.PreferencesCache;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class DataSourceAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<WeatherProvider> dataSources;
    /**
     * Outer-class field written by DataSourceHolder.onItemClick and read by bindDataSource and
     * getSelectedDataSource.
     */
    private WeatherProvider selectedDataSource;

    public DataSourceAdapter(Activity activity, ArrayList<WeatherProvider> dataSources) {
        this.activity = activity;
        this.dataSources = dataSources;
        this.selectedDataSource = WeatherSettings.getInstance().getDataSource();
    }

    @Override
    public int getItemCount() {
        return dataSources.size();
    }

    public DataSourceHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_source_item, parent, false);
        DataSourceHolder holder = new DataSourceHolder(parent.getContext(), itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only DataSourceHolder instances.
        DataSourceAdapter.this.bindHolder((DataSourceHolder) holder, position);
    }

    public void bindHolder(DataSourceHolder holder, int position) {
        WeatherProvider provider = dataSources.get(position);
        holder.bindDataSource(provider);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class DataSourceHolder extends ClickableViewHolder<WeatherProvider> {

        @BindView(R.id.radioButton)
        RadioButton radioButton;

        @BindView(R.id.tvSource)
        TextView tvSource;

        @BindView(R.id.tvShortInfo)
        TextView tvShortInfo;

        @BindView(R.id.tvTemp)
        TextView mTvTemp;

        @BindView(R.id.avLoading)
        AVLoadingIndicatorView avLoading;

        public DataSourceHolder(Context context, View itemView) {
            super(context, itemView);
        }

        /**
         * A null weatherInfo leaves the row's texts as they were. Otherwise the description goes
         * to tvShortInfo, which is then made visible, and mTvTemp gets the data point's dew point
         * formatted by formatTemperatureValue.
         */
        private void showWeather(WeatherInfo weatherInfo, WeatherProvider provider) {
            if (weatherInfo != null) {
                DataPoint dataPoint = weatherInfo.getCurrently().getDataPoint();

                tvShortInfo.setText(dataPoint.getDescription());
                mTvTemp.setText(WeatherTextFormatter.getInstance().formatTemperatureValue(dataPoint.getDewPoint()));

                tvShortInfo.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onItemClick(View view, int position) {
            // Updates the shared selection even when nothing else below changes. Rows are not
            // rebound here, so radio buttons show the change only on their next bind.
            selectedDataSource = dataSources.get(position);

            // The comparison is against WeatherConfig rather than WeatherSettings, so tapping the
            // provider already active in the config causes no restart. On a real change, the
            // preferences cache is cleared before both settings receive the new provider.
            if (selectedDataSource != WeatherConfig.requireInstance().getForecastSource()) {
                WeatherApplication.getInstance().trackEvent(selectedDataSource.toString());
                PreferencesCache.peekInstance().clear();
                WeatherConfig.requireInstance().setForecastSource(selectedDataSource);
                WeatherSettings.getInstance().setDataSource(selectedDataSource);

                // Restarts through SplashActivity using the activity passed to the constructor.
                SplashActivity.restartSplash(activity);
            }
        }

        public void bindDataSource(WeatherProvider provider) {
            // Every row previews the first saved place, so this assumes the place list holds at
            // least one entry.
            PlaceInfo placeInfo = PlaceManager.getInstance().getPlaces().get(0);

            // Identity comparison is enough for the provider constants. Rows are recycled, so the
            // checked state is set in both branches.
            if (provider == selectedDataSource) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            if (provider == WeatherProvider.FORECAST_IO) {
                tvSource.setText(R.string.source_darksky);
                // Each branch sets the source name and starts a fetch with the same callback
                // shape: onPlaceInfo shows the spinner, and onWeatherInfo fills the row and then
                // hides it. Providers outside these three branches get neither a name nor a
                // preview.
                ForecastIoProvider.getInstance().fetchWeather(false, placeInfo, new WeatherCallback() {
                    @Override
                    public void onPlaceInfo(PlaceInfo place) {
                        avLoading.show();
                    }

                    @Override
                    public void onWeatherInfo(PlaceInfo place, WeatherInfo weatherInfo) {
                        showWeather(weatherInfo, provider);
                        avLoading.hide();
                    }
                });
            } else if (provider == WeatherProvider.WEATHER_UNDERGROUND) {
                tvSource.setText(R.string.source_weather_underground);
                WundergroundProvider.getInstance().fetchWeather(false, placeInfo, new WeatherCallback() {
                    @Override
                    public void onPlaceInfo(PlaceInfo place) {
                        avLoading.show();
                    }

                    @Override
                    public void onWeatherInfo(PlaceInfo place, WeatherInfo weatherInfo) {
                        showWeather(weatherInfo, provider);
                        avLoading.hide();
                    }
                });
            } else if (provider == WeatherProvider.THE_WEATHER_CHANNEL) {
                tvSource.setText(R.string.source_weather_dot_com);
                WeatherChannelProvider.getInstance().fetchWeather(false, placeInfo, new WeatherCallback() {
                    @Override
                    public void onPlaceInfo(PlaceInfo place) {
                        avLoading.show();
                    }

                    @Override
                    public void onWeatherInfo(PlaceInfo place, WeatherInfo weatherInfo) {
                        showWeather(weatherInfo, provider);
                        avLoading.hide();
                    }
                });
            }
        }
    }

    /**
     * Returns the provider last tapped. If no row was tapped, it returns the WeatherSettings value
     * read at construction.
     */
    public WeatherProvider getSelectedDataSource() {
        return selectedDataSource;
    }
}
