/*
 * Provides a 1x1 weather widget on the base provider's loading flow, with its own layout, provider
 * class and text sizes. Because isFullLayout returns false, the background goes through the
 * alternate stock path, but the binding shows only the place name, a large condition icon and the
 * temperature. sendUpdateBroadcast1x1 addresses this class alone, and the inherited onReceive
 * handles the action.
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
import vitaly.turina.weather.core.FontManager;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.drawing.TextRenderer;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class WeatherWidgetProvider1x1 extends WeatherWidgetProvider {
    @Override
    public void bindWeatherViews(final Context context,
                                 int appWidgetId,
                                 AppWidgetManager appWidgetManager,
                                 PlaceInfo placeInfo,
                                 WeatherInfo weatherInfo,
                                 DataPoint currentDataPoint,
                                 DataPoint dataPoint,
                                 DataPoint dailyDataPoint,
                                 final RemoteViews remoteViews,
                                 Bitmap bitmap) {
        // The background bitmap, dataPoint, dailyDataPoint and weatherInfo are not used. The place
        // name is plain text rather than a rendered bitmap.
        remoteViews.setViewVisibility(R.id.weatherView, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.emptyView, View.GONE);
        remoteViews.setTextViewText(R.id.tvPlace, placeInfo.getName());
        // The large icon resource is chosen from the current point's summary.
        remoteViews.setImageViewResource(R.id.ivWeatherIcon, WeatherIconMapper.getLargeIconResId(currentDataPoint.getSummary()));
        int tempTextSize = getTempTextSize(context);
        int colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        // The temperature is the formatted dew point of currentDataPoint, drawn in the light
        // typeface. It uses fixed white because no background bitmap is drawn.
        Bitmap tempBmp = TextRenderer.renderText(context, WeatherTextFormatter.getInstance().formatTemperatureValue(currentDataPoint.getDewPoint()), FontManager.getInstance().getTypeface("light"), tempTextSize, colorWhite);
        remoteViews.setImageViewBitmap(R.id.ivTemp, tempBmp);
        // All changes reach the widget in this single push.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public boolean isFullLayout() {
        return false;
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout_1x1);
    }

    @Override
    public Class<?> getWidgetClass() {
        // Used by the refresh broadcast and getWidgetIds, so only 1x1 instances are updated.
        return WeatherWidgetProvider1x1.class;
    }

    @Override
    public int getTempTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.widget_1x1_transparent_temp);
    }

    @Override
    public int getTempMaxMinTextSize(Context context) {
        // Reuses the 4x1 dimension for this size, as the place and summary getters below also do.
        return context.getResources().getDimensionPixelSize(R.dimen.widget_4x1_temp_max_min);
    }

    @Override
    public int getPlaceTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.widget_4x1_place_name);
    }

    @Override
    public int getSummaryTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.widget_4x1_summary);
    }

    /**
     * Works like the base broadcast but is addressed to this class, so an empty placeId updates
     * every 1x1 widget.
     */
    public static void sendUpdateBroadcast1x1(Context context, String action, String placeId) {
        Intent intent = new Intent(context, WeatherWidgetProvider1x1.class);
        if (!TextUtils.isEmpty(placeId)) {
            intent.putExtra("extra_placeId", placeId);
        }
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
