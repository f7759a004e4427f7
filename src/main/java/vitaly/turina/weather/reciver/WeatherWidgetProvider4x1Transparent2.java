/*
 * Shows a compact transparent weather widget by extending WeatherWidgetProvider4x2Transparent and
 * overriding its layout, widget class, temperature text size and view binding. bindWeatherViews
 * fills the passed RemoteViews with a large weather icon, today's long date, the current value
 * drawn as a white bitmap and the place name, then sends the views to AppWidgetManager for the
 * given widget id. The static broadcast helper sends an Intent addressed to this class, with an
 * optional place id extra.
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
 * App widget provider for widget_layout_4x1_transparent_2.xml (4x1 size).
 */
public class WeatherWidgetProvider4x1Transparent2 extends WeatherWidgetProvider4x2Transparent {
    /**
     * Sends a broadcast with the given action to this provider, adding the place id when it is not empty.
     *
     * @param action  the action to broadcast
     * @param placeId the place id, may be empty
     */
    public static void broadcastUpdate4x1Transparent2(Context context, String action, String placeId) {
        // The explicit component class means this broadcast reaches only this provider, not the
        // other widget sizes.
        Intent update = new Intent(context, WeatherWidgetProvider4x1Transparent2.class);
        // TextUtils.isEmpty covers both null and "", so in either case the extra is left out.
        if (!TextUtils.isEmpty(placeId)) {
            update.putExtra("extra_placeId", placeId);
        }
        update.setAction(action);
        context.sendBroadcast(update);
    }

    @Override
    public void bindWeatherViews(Context context, int appWidgetId, AppWidgetManager appWidgetManager,
                                    PlaceInfo placeInfo, WeatherInfo weatherInfo, DataPoint current,
                                    DataPoint today, DataPoint forecastDaily, RemoteViews remoteViews,
                                    Bitmap imageBackground) {
        // Both visibilities are set on every bind, so the weather content shows and the empty
        // placeholder hides whatever state the layout was in.
        remoteViews.setViewVisibility(R.id.weatherView, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.emptyView, View.GONE);

        remoteViews.setViewVisibility(R.id.viewIcon, View.VISIBLE);
        // The icon resource is chosen by WeatherIconMapper from the current data point's summary.
        remoteViews.setImageViewResource(R.id.ivWeatherIcon, WeatherIconMapper.getLargeIconResId(current.getSummary()));

        // The superclass supplies both actions: the clock area gets the primary one and the date
        // text the secondary one.
        setPrimaryClickAction(context, remoteViews, R.id.viewClock);
        setSecondaryClickAction(context, remoteViews, R.id.tvDate);

        // Formats the current wall-clock time with a null time zone argument and the app-wide
        // WeatherApplication.currentLocale, then upper-cases it.
        remoteViews.setTextViewText(R.id.tvDate,
                DateFormatter.formatLongDate(System.currentTimeMillis(), null, WeatherApplication.currentLocale).toUpperCase());

        // This single white colour is used for the only bitmap rendered here.
        int textColor = ContextCompat.getColor(context, R.color.colorWhite);

        // Draws current.getDewPoint(), passed through formatTemperatureValue, with the "thin"
        // typeface. The size comes from this class's getTempTextSize override, which reads the 4x1
        // dimension.
        remoteViews.setImageViewBitmap(R.id.ivTemp,
                TextRenderer.renderText(
                        context,
                        WeatherTextFormatter.getInstance().formatTemperatureValue(current.getDewPoint()),
                        FontManager.getInstance().getTypeface("thin"),
                        getTempTextSize(context),
                        textColor)
        );

        remoteViews.setTextViewText(R.id.tvPlace, placeInfo.getName());
        // This must stay the last step, because setters applied after it reach the widget only on
        // the next update.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        // Any view id that bindWeatherViews sets is looked up in this layout.
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x1_transparent_2);
    }

    @Override
    public Class<?> getWidgetClass() {
        return WeatherWidgetProvider4x1Transparent2.class;
    }

    @Override
    public int getTempTextSize(Context context) {
        // getDimensionPixelSize converts the dimension resource to a whole number of pixels for
        // the current screen density.
        return context.getResources().getDimensionPixelSize(R.dimen.widget_4x1_transparent_2_temp);
    }
}
