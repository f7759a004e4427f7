/*
 * Renders a horizontal 4x2 widget over a background image, drawing its text as bitmaps with named
 * typefaces. bindWeatherViews shows the weather views and sets a small icon. It draws the weekday
 * in a colour taken from the background's dominant colour, and the date, place name, summary and
 * current value in white. It then shows or hides an alert link that opens AlertActivity with the
 * alert list, sets the background and pushes the update. Two private helpers format the current
 * time in the device's default locale for the date lines.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.AlertActivity;
import vitaly.turina.weather.core.FontManager;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.drawing.TextRenderer;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.model.Alert;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.PaletteUtil;

/**
 * App widget provider for widget_layout_4x2_horizontal.xml
 */
public class WeatherWidgetProvider4x2Horizontal extends WeatherWidgetProvider {
    /**
     * Sends a broadcast with the given action to this provider, adding the place id when it is not empty.
     *
     * @param actionName the action to broadcast
     */
    public static void broadcastUpdate(Context context, String actionName, String placeId) {
        // The explicit component limits the broadcast to this provider; an empty or null place id
        // adds no extra.
        Intent update = new Intent(context, WeatherWidgetProvider4x2Horizontal.class);
        if(!TextUtils.isEmpty(placeId)) {
            update.putExtra("extra_placeId", placeId);
        }
        update.setAction(actionName);
        context.sendBroadcast(update);
    }

    /**
     * Pattern "EEEE" gives the full weekday name in Locale.getDefault(), not
     * WeatherApplication.currentLocale, and the result is upper-cased.
     */
    private String getDayName() {
        // A new SimpleDateFormat is created on each call, so no instance of that non-thread-safe
        // class is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        return sdf.format(System.currentTimeMillis()).toUpperCase();
    }

    /**
     * "dd MMMM" gives a two-digit day and the full month name. For example, the fifth of March in
     * English becomes "05 MARCH".
     */
    private String getDateText() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        return sdf.format(System.currentTimeMillis()).toUpperCase();
    }

    @Override
    public void bindWeatherViews(Context context, int appWidgetId, AppWidgetManager appWidgetManager,
                                    PlaceInfo placeInfo, WeatherInfo weatherInfo, DataPoint current,
                                    DataPoint today, DataPoint forecastDaily, RemoteViews remoteViews,
                                    Bitmap imageBackground) {

        remoteViews.setViewVisibility(R.id.weatherView, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.emptyView, View.GONE);

        remoteViews.setViewVisibility(R.id.viewIcon, View.VISIBLE);
        // Uses the small icon set, while the transparent providers use the large one.
        remoteViews.setImageViewResource(R.id.ivWeatherIcon, WeatherIconMapper.getSmallIconResId(current.getSummary()));

        // Only the text clock gets the primary action; the two date bitmaps get the secondary
        // action further down.
        setPrimaryClickAction(context, remoteViews, R.id.tvTextClock);

        // The background's dominant colour is used only for the weekday bitmap; all other text
        // stays white.
        int palette = PaletteUtil.getDominantColor(imageBackground);
        int textColor = ContextCompat.getColor(context, R.color.colorWhite);

        // text and textSize are reused and reassigned before each render call.
        String text = getDayName();
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.widget_4x2_horizontal_date1);
        remoteViews.setImageViewBitmap(R.id.ivDate1,
                TextRenderer.renderText(context, text,
                        FontManager.getInstance().getTypeface("light"), textSize, palette));

        text = getDateText();
        textSize = context.getResources().getDimensionPixelSize(R.dimen.widget_4x2_horizontal_date2);
        remoteViews.setImageViewBitmap(R.id.ivDate2,
                TextRenderer.renderText(context, text,
                        FontManager.getInstance().getTypeface("regular"), textSize, textColor));
        // The secondary action is attached to both date image views, so a tap on either line
        // triggers it.
        setSecondaryClickAction(context, remoteViews, R.id.ivDate1);
        setSecondaryClickAction(context, remoteViews, R.id.ivDate2);

        // The place name, summary and temperature go through renderShadowedText, while the two
        // date lines use plain renderText.
        text = placeInfo.getName();
        textSize = context.getResources().getDimensionPixelSize(R.dimen.widget_4x2_horizontal_place_name);
        remoteViews.setImageViewBitmap(R.id.ivPlaceName,
                TextRenderer.renderShadowedText(context, text,
                        FontManager.getInstance().getTypeface("medium"), textSize, textColor));

        // getSummaryText is inherited and builds the line from both the current and today data
        // points.
        text = getSummaryText(current, today);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.widget_4x2_horizontal_summary);
        remoteViews.setImageViewBitmap(R.id.ivSummary,
                TextRenderer.renderShadowedText(context, text,
                        FontManager.getInstance().getTypeface("regular"), textSize, textColor));

        // Uses formatTemperature on current.getDewPoint(), where the transparent providers call
        // formatTemperatureValue.
        text = WeatherTextFormatter.getInstance().formatTemperature(current.getDewPoint());
        textSize = context.getResources().getDimensionPixelSize(R.dimen.widget_4x2_horizontal_temp);
        // Reassigns the same white, so the colour does not change.
        textColor = ContextCompat.getColor(context, R.color.colorWhite);
        remoteViews.setImageViewBitmap(R.id.ivTemp,
                TextRenderer.renderShadowedText(context, text,
                        FontManager.getInstance().getTypeface("ultralight"), textSize, textColor));

        //Alert
        ArrayList<Alert> alerts = weatherInfo.getAlerts();
        // A null list and an empty list both fall through to hiding the alert view.
        if (alerts != null && alerts.size() > 0) {
            remoteViews.setViewVisibility(R.id.tvAlert, View.VISIBLE);

            Intent intent = new Intent(context, AlertActivity.class);
            // An ArrayList is stored through putExtra(String, Serializable), so every Alert in it
            // must be serializable when the Intent is marshalled.
            intent.putExtra("extra_alerts", alerts);

            // NEW_TASK allows starting the activity from a non-Activity context. CLEAR_TOP with
            // SINGLE_TOP reuses an AlertActivity already on top instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // With request code 0 and FLAG_UPDATE_CURRENT, each bind replaces the extras of the
            // one PendingIntent matched by this component and request code.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tvAlert, pendingIntent);
        } else {
            remoteViews.setViewVisibility(R.id.tvAlert, View.GONE);
        }

        // The bitmap the palette colour was taken from is also shown as the background.
        remoteViews.setImageViewBitmap(R.id.ivBackground, imageBackground);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        // Every view id set in bindWeatherViews is looked up in this layout.
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x2_horizontal);
    }

    @Override
    public Class<?> getWidgetClass() {
        return WeatherWidgetProvider4x2Horizontal.class;
    }
}
