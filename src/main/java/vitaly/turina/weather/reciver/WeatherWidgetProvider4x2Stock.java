/*
 * Binds a stock-style 4x2 widget in white. It draws the small icon, the current value, the place
 * name and the summary as bitmaps with named typefaces, and sets a " - date" text. It also adds an
 * alert link to AlertActivity and the background image, then sends the views to AppWidgetManager.
 * bindWeatherViews sets no primary or secondary click actions; only the alert view gets a click
 * intent here.
 */
package vitaly.turina.weather.reciver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.activity.AlertActivity;
import vitaly.turina.weather.core.FontManager;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.drawing.TextRenderer;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.model.Alert;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.DateFormatter;

public class WeatherWidgetProvider4x2Stock extends WeatherWidgetProvider {

    /**
     * Sends a broadcast with the given action to this provider, adding the place id when it is not empty.
     *
     * @param context    the context
     * @param actionName the action to broadcast
     */
    public static void broadcastUpdate(Context context, String actionName, String placeId) {
        // Addressed to this provider class; the place id extra is added only when it is neither
        // null nor empty.
        Intent update = new Intent(context, WeatherWidgetProvider4x2Stock.class);
        if(!TextUtils.isEmpty(placeId)) {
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
        // Small icon chosen from the current summary.
        remoteViews.setImageViewResource(R.id.ivWeatherIcon, WeatherIconMapper.getSmallIconResId(current.getSummary()));

        // Each text element reads its own bar_widget_*_full_stock dimension, reassigned into
        // textSize before each render.
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.bar_widget_temp_full_stock);
        int textColor = ContextCompat.getColor(context, R.color.colorWhite);

        // Draws current.getDewPoint(), formatted by formatTemperature, with the "thin" typeface.
        remoteViews.setImageViewBitmap(R.id.ivTemp,
                TextRenderer.renderText(
                        context,
                        WeatherTextFormatter.getInstance().formatTemperature(current.getDewPoint()),
                        FontManager.getInstance().getTypeface("thin"),
                        textSize, textColor));

        textSize = context.getResources().getDimensionPixelSize(R.dimen.bar_widget_place_full_stock);
        remoteViews.setImageViewBitmap(R.id.ivPlace,
                TextRenderer.renderText(context, placeInfo.getName(),
                        FontManager.getInstance().getTypeface("medium"), textSize, textColor));

        // The leading " - " becomes part of the upper-cased text. formatDate receives a null time
        // zone and WeatherApplication.currentLocale.
        remoteViews.setTextViewText(R.id.tvDate,
                (" - " + DateFormatter.formatDate(System.currentTimeMillis(), null, WeatherApplication.currentLocale)).
                        toUpperCase());

        //Alert
        ArrayList<Alert> alerts = weatherInfo.getAlerts();
        // Null or empty alert lists hide the alert view; otherwise it is shown and made clickable.
        if (alerts != null && alerts.size() > 0) {
            remoteViews.setViewVisibility(R.id.tvAlert, View.VISIBLE);

            // The alert list travels as a Serializable extra, with NEW_TASK for launching outside
            // an Activity and CLEAR_TOP with SINGLE_TOP to reuse a top instance.
            Intent intent = new Intent(context, AlertActivity.class);
            intent.putExtra("extra_alerts", alerts);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means the latest bind's alerts replace the
            // extras of the matching PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tvAlert, pendingIntent);
        } else {
            remoteViews.setViewVisibility(R.id.tvAlert, View.GONE);
        }

        // The text clock is forced visible on every bind.
        remoteViews.setViewVisibility(R.id.tvTextClock, View.VISIBLE);

        // Reassigns the same white colour.
        textColor = ContextCompat.getColor(context, R.color.colorWhite);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.bar_widget_short_info_full_stock);
        remoteViews.setImageViewBitmap(R.id.ivSummary,
                TextRenderer.renderText(context, getSummaryText(current, today),
                        FontManager.getInstance().getTypeface("regular"), textSize, textColor));

        // The background bitmap is set as given, with no colour taken from it.
        remoteViews.setImageViewBitmap(R.id.ivBackground, imageBackground);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        // This layout must hold every id set in bindWeatherViews, including ivPlace, ivSummary and
        // tvTextClock.
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x2_stock);
    }

    @Override
    public Class<?> getWidgetClass() {
        return WeatherWidgetProvider4x2Stock.class;
    }
}
