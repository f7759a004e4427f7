/*
 * Shows up to 24 hourly forecast rows from a WeatherInfo in a RecyclerView. The constructor reads
 * the hourly data points once. bindHolder gives each recycled HourlyHolder the place's timezone
 * and then its data point. The holder then fills the value text, icon, hour label, first-row
 * highlight and precipitation text.
 */
package vitaly.turina.weather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.holder.ClickableViewHolder;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.util.DateFormatter;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.view.WeatherIconView;

public class HourlyAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<DataPoint> dataPoints;
    private WeatherInfo weatherInfo;
    private PlaceInfo placeInfo;

    public HourlyAdapter(Context context, PlaceInfo placeInfo, WeatherInfo weatherInfo) {
        this.context = context;
        this.weatherInfo = weatherInfo;
        this.placeInfo = placeInfo;
        // The list is read once here, so weatherInfo and its hourly block must be non-null at
        // construction.
        this.dataPoints = this.weatherInfo.getHourly().getDataPoints();
    }

    @Override
    public int getItemCount() {
        // Caps the rows at 24: 48 data points give 24 rows, while 10 give 10.
        return Math.min(24, dataPoints.size());
    }

    public HourlyHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.weather_hourly_item_view, parent, false);
        HourlyHolder holder = new HourlyHolder(context, itemView);
        return holder;
    }

    public void bindHolder(HourlyHolder holder, int position) {
        // The timezone must be set before bind, because bind formats the hour through getTimeZone.
        holder.setTimeZone(placeInfo.getTimezone());

        DataPoint dataPoint = dataPoints.get(position);
        holder.bind(dataPoint);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HourlyAdapter.this.bindHolder((HourlyHolder) holder, position);
    }

    class HourlyHolder extends ClickableViewHolder<DataPoint> {

        @BindView(R.id.tvTemp)
        TextView tvTemp;

        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.ivWeatherIcon)
        WeatherIconView ivWeatherIcon;

        @BindView(R.id.tvPop)
        TextView mTvPop;

        private String timeZone;

        public HourlyHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void onItemClick(View view, int position) {

        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void bind(DataPoint dataPoint) {
            tvTemp.setText(WeatherTextFormatter.getInstance().formatTemperatureValue(dataPoint.getDewPoint()));
            ivWeatherIcon.setWeatherIcon(WeatherIconMapper.getIconResId(dataPoint.getSummary()));
            // The hour text is formatted in the place's timezone from setTimeZone, using
            // WeatherApplication.currentLocale.
            tvTime.setText(DateFormatter.formatHour(dataPoint.getTime(), getTimeZone(), WeatherApplication.currentLocale));

            // Only the row at adapter position 0 gets the highlight drawable. Other rows are
            // explicitly reset to transparent because holders are recycled and could otherwise
            // keep the highlight.
            if (getAdapterPosition() == 0) {
                view.setBackgroundResource(R.drawable.background_item_detail);
            } else {
                view.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, android.R.color.transparent));
            }

            // INVISIBLE rather than GONE keeps the text's space, so rows with and without
            // precipitation keep the same layout.
            if (WeatherTextFormatter.getInstance().isPrecipitating(dataPoint)) {
                mTvPop.setVisibility(View.VISIBLE);
                mTvPop.setText(dataPoint.getTemperature() + "%");
            } else {
                mTvPop.setVisibility(View.INVISIBLE);
            }
        }

        public String getTimeZone() {
            return timeZone;
        }
    }
}
