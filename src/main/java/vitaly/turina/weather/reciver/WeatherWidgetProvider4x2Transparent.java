/*
 * Binds a transparent weather widget that has no background image. It draws the icon, the current
 * value and an "a / b" pair as white bitmaps, and a "short date | place" header. The text sizes
 * come from overridable getters, and WeatherWidgetProvider4x1Transparent2 extends this class and
 * overrides the layout, temperature size and binding. broadcastUpdate addresses this class alone,
 * with an optional place id.
 */
package vitaly.turina.weather.reciver;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.core.FontManager;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.drawing.TextRenderer;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.DateFormatter;

/**
 * App widget provider for widget_layout_4x1_transparent.xml. It is a transparent widget.
 */
public class WeatherWidgetProvider4x2Transparent extends WeatherWidgetProvider {
    /**
     * Sends a broadcast with the given action to this provider, adding the place id when it is not empty.
     *
     * @param actionName the action to broadcast
     */
    public static void broadcastUpdate(Context context, String actionName, String placeId) {
        // An explicit component means subclasses such as the 4x1 variant are not reached by this
        // broadcast.
        Intent update = new Intent(context, WeatherWidgetProvider4x2Transparent.class);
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
        // Shows the weather content and hides the empty placeholder on every bind.
        remoteViews.setViewVisibility(R.id.weatherView, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.emptyView, View.GONE);

        remoteViews.setViewVisibility(R.id.viewIcon, View.VISIBLE);
        // Large icon chosen from the current summary.
        remoteViews.setImageViewResource(R.id.ivWeatherIcon, WeatherIconMapper.getLargeIconResId(current.getSummary()));

        // The clock area gets the primary action and the date line the secondary one, both from
        // the superclass.
        setPrimaryClickAction(context, remoteViews, R.id.viewClock);
        setSecondaryClickAction(context, remoteViews, R.id.tvDate);

        // tempMax holds forecastDaily.getPrecipAccumulation() and tempMin holds
        // getPrecipProbability(), each through formatTemperatureValue, so forecastDaily must be
        // non-null.
        String tempMax = WeatherTextFormatter.getInstance().formatTemperatureValue(forecastDaily.getPrecipAccumulation());
        String tempMin = WeatherTextFormatter.getInstance().formatTemperatureValue(forecastDaily.getPrecipProbability());
        int textColor = ContextCompat.getColor(context, R.color.colorWhite);

        // The size comes from getTempTextSize, which is virtual, so a subclass override takes
        // effect here.
        remoteViews.setImageViewBitmap(R.id.ivTemp,
                TextRenderer.renderText(
                        context,
                        WeatherTextFormatter.getInstance().formatTemperatureValue(current.getDewPoint()),
                        FontManager.getInstance().getTypeface("thin"),
                        getTempTextSize(context),
                        textColor)
        );

        // The two values are joined as "tempMax / tempMin" and drawn with the "light" typeface at
        // the getTempMaxMinTextSize size.
        remoteViews.setImageViewBitmap(R.id.ivTempMaxMin,
                TextRenderer.renderText(context, tempMax + " / " + tempMin,
                        FontManager.getInstance().getTypeface("light"), getTempMaxMinTextSize(context), textColor));


        // The date uses a null time zone, and the place name is upper-cased along with it.
        remoteViews.setTextViewText(R.id.tvDate,
                (DateFormatter.formatShortDate(System.currentTimeMillis(), null, WeatherApplication.currentLocale) +
                        " | " + placeInfo.getName()).
                        toUpperCase());

        // Sending the views last ensures every setter above is included in this update.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public boolean isFullLayout() {
        // Returns false, overriding the base flag.
        return false;
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        // Uses widget_layout_4x1_transparent; the subclass returns widget_layout_4x1_transparent_2
        // instead.
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x1_transparent);
    }


    @Override
    public Class<?> getWidgetClass() {
        return WeatherWidgetProvider4x2Transparent.class;
    }

    @Override
    public int getTempTextSize(Context context) {
        // The subclass overrides this getter with its own 4x1 dimension.
        return context.getResources().getDimensionPixelSize(R.dimen.widget_transparent_temp);
    }

    @Override
    public int getTempMaxMinTextSize(Context context) {
        // Size for the "a / b" bitmap, in whole pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.widget_transparent_temp_max_min);
    }

    @Override
    public int getPlaceTextSize(Context context) {
        // Returns the defaultTextSizeSmall dimension in pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.defaultTextSizeSmall);
    }
}
