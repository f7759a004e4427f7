/*
 * Binds a 4x2 widget that shows current conditions and a strip of five daily forecasts.
 * bindWeatherViews sets the icon and the current value, then builds a "short date | place" header.
 * Next it copies the daily data list and drops the first entry when that entry's
 * precipAccumulation is NaN. For each of the next five entries it writes a day label, an icon and
 * an "a / b" string into slots 1 to 5, then sends the views to AppWidgetManager. The other
 * overrides return the layout, the widget class, the isFullLayout flag and text-size dimensions.
 */
package vitaly.turina.weather.reciver;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.DateFormatter;

/**
 * Extends the base provider directly, yet it names the transparent 4x2 layout resource in
 * createRemoteViews.
 */
public class WeatherWidgetProvider4x2Forecast extends WeatherWidgetProvider {

    /**
     * Sends a broadcast with the given action to this provider, adding the place id when it is not empty.
     *
     * @param actionName the action to broadcast
     */
    public static void broadcastUpdate(Context context, String actionName, String placeId) {
        // Addressed to this class only; the place id extra is added only when non-empty.
        Intent update = new Intent(context, WeatherWidgetProvider4x2Forecast.class);
        if (!TextUtils.isEmpty(placeId)) {
            update.putExtra("extra_placeId", placeId);
        }
        update.setAction(actionName);
        context.sendBroadcast(update);
    }

    @Override
    public void bindWeatherViews(Context context, int appWidgetId, AppWidgetManager appWidgetManager,
                                    PlaceInfo placeInfo, WeatherInfo weatherInfo, DataPoint current,
                                    DataPoint today, DataPoint forecastDaily, RemoteViews remoteViews,
                                    Bitmap imageBackground) {

        remoteViews.setViewVisibility(R.id.weatherView, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.emptyView, View.GONE);

        remoteViews.setViewVisibility(R.id.viewIcon, View.VISIBLE);
        remoteViews.setImageViewResource(R.id.ivWeatherIcon, WeatherIconMapper.getLargeIconResId(current.getSummary()));

        // Primary action on the clock area, secondary action on the date line, both taken from the
        // superclass.
        setPrimaryClickAction(context, remoteViews, R.id.viewClock);
        setSecondaryClickAction(context, remoteViews, R.id.tvDate);

        // Written as plain TextView text rather than a rendered bitmap, so no custom typeface is
        // applied here.
        remoteViews.setTextViewText(R.id.tvTemp,
                WeatherTextFormatter.getInstance().formatTemperatureValue(current.getDewPoint()));

        // The date uses a null time zone, and the whole header, place name included, is
        // upper-cased below.
        String date = DateFormatter.formatShortDate(System.currentTimeMillis(), null, WeatherApplication.currentLocale) +
                " | " + placeInfo.getName();
        remoteViews.setTextViewText(R.id.tvDate,
                date.toUpperCase());


        // Works on a new ArrayList, so removing the first day below leaves weatherInfo's own list
        // unchanged.
        List<DataPoint> dailyData = new ArrayList<>();
        // Precondition: the daily list must not be empty, since get(0) below would throw
        // IndexOutOfBoundsException.
        dailyData.addAll(weatherInfo.getDaily().getData());
        // skip the first day when it has no data
        if (Double.isNaN(dailyData.get(0).getPrecipAccumulation())) {
            // The removal shifts indexes. For example, seven entries with a NaN first entry become
            // six, and slots 1 to 5 then show the original entries 2 to 6.
            dailyData.remove(0);
        }

        // The slots read indexes 0 to 4, so at least five entries must remain after the optional
        // removal or get throws IndexOutOfBoundsException.
        DataPoint data = dailyData.get(0);
        // Day labels use the place's own time zone, while the header date passes null.
        String day = DateFormatter.formatDayMonth(data.getTime(), placeInfo.getTimezone(), WeatherApplication.currentLocale);
        // Each slot joins precipAccumulation and precipProbability, both passed through
        // formatTemperatureValue, with " / ".
        String preciptemp = WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipAccumulation()) +
                " / " +
                WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipProbability());
        remoteViews.setTextViewText(R.id.tvDay1, day);
        remoteViews.setImageViewResource(R.id.ivIcon1, WeatherIconMapper.getLargeIconResId(data.getSummary()));
        remoteViews.setTextViewText(R.id.tvTemp1, preciptemp);

        // The next four blocks repeat these steps for indexes 1 to 4 and views tvDay2 to tvDay5,
        // so a format change must be made in all five blocks.
        data = dailyData.get(1);
        day = DateFormatter.formatDayMonth(data.getTime(), placeInfo.getTimezone(), WeatherApplication.currentLocale);
        preciptemp = WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipAccumulation()) +
                " / " +
                WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipProbability());
        remoteViews.setTextViewText(R.id.tvDay2, day);
        remoteViews.setImageViewResource(R.id.ivIcon2, WeatherIconMapper.getLargeIconResId(data.getSummary()));
        remoteViews.setTextViewText(R.id.tvTemp2, preciptemp);

        data = dailyData.get(2);
        day = DateFormatter.formatDayMonth(data.getTime(), placeInfo.getTimezone(), WeatherApplication.currentLocale);
        preciptemp = WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipAccumulation()) +
                " / " +
                WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipProbability());
        remoteViews.setTextViewText(R.id.tvDay3, day);
        remoteViews.setImageViewResource(R.id.ivIcon3, WeatherIconMapper.getLargeIconResId(data.getSummary()));
        remoteViews.setTextViewText(R.id.tvTemp3, preciptemp);

        data = dailyData.get(3);
        day = DateFormatter.formatDayMonth(data.getTime(), placeInfo.getTimezone(), WeatherApplication.currentLocale);
        preciptemp = WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipAccumulation()) +
                " / " +
                WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipProbability());
        remoteViews.setTextViewText(R.id.tvDay4, day);
        remoteViews.setImageViewResource(R.id.ivIcon4, WeatherIconMapper.getLargeIconResId(data.getSummary()));
        remoteViews.setTextViewText(R.id.tvTemp4, preciptemp);

        data = dailyData.get(4);
        day = DateFormatter.formatDayMonth(data.getTime(), placeInfo.getTimezone(), WeatherApplication.currentLocale);
        preciptemp = WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipAccumulation()) +
                " / " +
                WeatherTextFormatter.getInstance().formatTemperatureValue(data.getPrecipProbability());
        remoteViews.setTextViewText(R.id.tvDay5, day);
        remoteViews.setImageViewResource(R.id.ivIcon5, WeatherIconMapper.getLargeIconResId(data.getSummary()));
        remoteViews.setTextViewText(R.id.tvTemp5, preciptemp);

        // One update after all five slots are filled sends the complete view set at once.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public boolean isFullLayout() {
        // Overrides the base flag with false, the same value the transparent provider returns.
        return false;
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        // This layout must contain tvDay1 to tvDay5, ivIcon1 to ivIcon5 and tvTemp1 to tvTemp5 for
        // the slot setters above.
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x2_transparent);
    }


    @Override
    public Class<?> getWidgetClass() {
        return WeatherWidgetProvider4x2Forecast.class;
    }

    @Override
    public int getTempTextSize(Context context) {
        // Shares its dimension resources with WeatherWidgetProvider4x2Transparent, converted to
        // whole pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.widget_transparent_temp);
    }

    @Override
    public int getTempMaxMinTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.widget_transparent_temp_max_min);
    }

    @Override
    public int getPlaceTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.defaultTextSizeSmall);
    }
}
