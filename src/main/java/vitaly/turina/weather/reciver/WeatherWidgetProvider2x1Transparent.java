/*
 * Binds a 2x1 transparent weather widget and inherits everything else from
 * WeatherWidgetProvider4x2Transparent. It replaces the binding, layout, provider class and
 * temperature size. The binding shows a large condition icon, the long date with a calendar tap, a
 * clock tap, the temperature and the place name. It leaves the background bitmap, summary and
 * alerts unused. broadcastUpdate2x1Transparent sends actions to this class only.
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
import vitaly.turina.weatherapi.util.DateFormatter;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class WeatherWidgetProvider2x1Transparent extends WeatherWidgetProvider4x2Transparent {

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
        //show view
        remoteViews.setViewVisibility(R.id.weatherView, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.emptyView, View.GONE);

        remoteViews.setViewVisibility(R.id.viewIcon, View.VISIBLE);
        remoteViews.setImageViewResource(
                R.id.ivWeatherIcon, WeatherIconMapper.getLargeIconResId(currentDataPoint.getSummary()));

        // The clock and calendar taps are attached before any text is set. Each one is skipped
        // when WidgetIntentProvider returns no intent.
        setPrimaryClickAction(context, remoteViews, R.id.viewClock);

        setSecondaryClickAction(context, remoteViews, R.id.tvDate);
        // Uses the long date format, upper-cased in the app's current locale, and sets it as plain
        // text rather than a bitmap.
        String date = DateFormatter.formatLongDate(System.currentTimeMillis(), null, WeatherApplication.currentLocale).toUpperCase();
        remoteViews.setTextViewText(R.id.tvDate, date);

        int textColor = ContextCompat.getColor(context, R.color.colorWhite);
        int tempTextSize = getTempTextSize(context);
        // Only the temperature is a rendered bitmap, using the thin typeface in white. It shows
        // the formatted dew point of currentDataPoint.
        Bitmap tempBmp = TextRenderer.renderText(context, WeatherTextFormatter.getInstance().formatTemperatureValue(currentDataPoint.getDewPoint()), FontManager.getInstance().getTypeface("thin"), tempTextSize, textColor);
        remoteViews.setImageViewBitmap(R.id.ivTemp, tempBmp);
        remoteViews.setTextViewText(R.id.tvPlace, placeInfo.getName());
        // One push sends all of the changes above.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Targets only 2x1 transparent widgets. The action is handled in onReceive.
     */
    public static void broadcastUpdate2x1Transparent(Context context, String action, String placeId) {
        Intent intent = new Intent(context, WeatherWidgetProvider2x1Transparent.class);
        if (!TextUtils.isEmpty(placeId)) {
            intent.putExtra("extra_placeId", placeId);
        }
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout_2x1_transparent);
    }

    @Override
    public Class<?> getWidgetClass() {
        // Keeps getWidgetIds and the refresh broadcast limited to 2x1 transparent widgets.
        return WeatherWidgetProvider2x1Transparent.class;
    }

    @Override
    public int getTempTextSize(Context context) {
        // Only the temperature size is overridden here, and the other sizes come from the parent
        // class.
        return context.getResources().getDimensionPixelSize(R.dimen.widget_2x1_transparent_temp);
    }
}
