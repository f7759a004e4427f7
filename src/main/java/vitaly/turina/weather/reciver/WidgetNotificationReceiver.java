/*
 * Keeps an ongoing status-bar notification showing weather for the place flagged for
 * notifications, driven by broadcasts sent to this receiver. onReceive checks the action and the
 * enable setting. refreshWidget then picks the place and may first move it to the device position.
 * loadWeatherForPlace asks SourceDispatcher for weather and tries a second load when the first
 * gives none. loadStockThenNotify picks the current, next and daily data points, fetches a stock
 * image, and buildWidgetNotification draws each text as a bitmap into a RemoteViews layout, while
 * showNoDataNotification posts an empty state whose refresh button broadcasts back here.
 */
package vitaly.turina.weather.reciver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.core.FontManager;
import vitaly.turina.weather.core.LocationHelper;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.core.UpdateRequestPrefs;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.drawing.DeviceUtils;
import vitaly.turina.weather.drawing.TextRenderer;
import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.images.ImageLoader;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.listeners.StockImageCallback;
import vitaly.turina.weatherapi.loader.SourceDispatcher;
import vitaly.turina.weatherapi.util.LocationUtil;
import vitaly.turina.weatherapi.util.PaletteUtil;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.Stock;
import vitaly.turina.weatherapi.model.WeatherInfo;

/**
 * The only instance state is the place field, written by refreshWidget and read by its location
 * callbacks.
 */
public class WidgetNotificationReceiver extends BroadcastReceiver {

    /**
     * Actions understood by onReceive. The start, update and setting-changed actions all trigger
     * the same refresh, while the refresh action also shows the loading state first.
     */
    private static final String ACTION_WIDGET_START = "action.start.widget";
    private static final String ACTION_WIDGET_UPDATE = "action.update.widget";
    private static final String ACTION_WIDGET_UPDATE_SETTING_CHANGED = "action.update.widget.setting.changed";
    /**
     * Sent by the refresh area of the no-data notification built in showNoDataNotification.
     */
    private static final String ACTION_WIDGET_REFRESH = "action.refresh.widget";

    /**
     * Sends an explicit broadcast to this receiver with the start action, which onReceive handles
     * the same way as an update.
     */
    public static void startWidget(Context context) {
        Intent intent = new Intent(context, WidgetNotificationReceiver.class);
        intent.setAction(ACTION_WIDGET_START);
        context.sendBroadcast(intent);
    }

    /**
     * Explicit broadcast to this receiver with any action. An action other than the four constants
     * reaches onReceive but matches no case and does nothing.
     */
    public static void sendBroadcastAction(Context context, String action) {
        Intent intent = new Intent(context, WidgetNotificationReceiver.class);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing or empty action ends processing before any setting is read.
        if (TextUtils.isEmpty(action))
            return;
        // While the bar notification setting is off, every action is ignored.
        if (!WeatherSettings.getInstance().isBarNotificationEnabled())
            return;
        // When DeviceUtils says to postpone, no work is done now and only the request-update flag
        // is set.
        if (DeviceUtils.shouldPostponeUpdate(context))
            UpdateRequestPrefs.setRequestUpdate(true);
        else
            switch (action) {
                case ACTION_WIDGET_START:
                case ACTION_WIDGET_UPDATE:
                case ACTION_WIDGET_UPDATE_SETTING_CHANGED:
                    refreshWidget(context);
                    break;
                case ACTION_WIDGET_REFRESH:
                    // Shows the no-data layout with its progress bar before loading, so a tap on
                    // refresh gives feedback; a later successful load replaces it because both
                    // notifications share one id.
                    showNoDataNotification(context, true);
                    refreshWidget(context);
                    break;
            }
    }

    /**
     * Place chosen by refreshWidget. The location callbacks read and update this field rather than
     * a local copy.
     */
    PlaceInfo place;

    private void refreshWidget(final Context context) {
        // Takes the first place flagged for notifications, in PlaceManager's order. The field is
        // assigned only on a match, so an earlier value on this instance is kept when none
        // matches.
        for (PlaceInfo p : PlaceManager.getInstance().getPlaces()) {
            if (p.isNotificationPlace()) {
                place = p;
                break;
            }
        }
        if (place == null)
            return;
        if (!place.isNotificationPlace()) return;
        // Loads at once when location services are off or the place is not the unknown one. Only
        // an unknown place with location enabled is first moved to the device position.
        if (!LocationUtil.isLocationEnabled(context) || !place.isUnknownPlace()) {
            loadWeatherForPlace(context, place);
        } else {
            // Update the place from the last known location before loading the weather
            final LocationHelper locationHelper = new LocationHelper();
            // The load happens inside these callbacks, so nothing is posted until the client
            // connects or is suspended.
            locationHelper.startClient(context, new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    final Location location = locationHelper.getLastLocation(context);
                    // Without a last known location, the weather is loaded for the place as
                    // stored.
                    if (location != null) {
                        PlaceManager.getInstance().reverseGeocode(context, new PlaceManager.AddressCallback() {
                            @Override
                            public void onAddress(String address) {
                                // Coordinates and name are replaced only when reverse geocoding
                                // returns a non-empty address. The place is then saved and
                                // PlaceManager reloads its places so they reflect the new
                                // position; the weather load below runs either way.
                                if (!TextUtils.isEmpty(address)) {
                                    place.setLatitude(location.getLatitude());
                                    place.setLongitude(location.getLongitude());
                                    place.setName(address);
                                    PlaceRepository.getInstance().savePlace(place);
                                    PlaceManager.getInstance().loadPlaces();
                                }
                                loadWeatherForPlace(context, place);
                            }
                        }, location.getLatitude(), location.getLongitude());
                    } else
                        loadWeatherForPlace(context, place);
                }

                @Override
                public void onConnectionSuspended(int i) {
                    // On suspension, the stored place is used without a location update.
                    loadWeatherForPlace(context, place);
                }
            });
        }
    }

    /**
     * Two-stage load. The first call passes false to load, and only when it yields no weather is
     * the request-update flag set and the other load overload tried. That second result goes on
     * with retry true, which makes findCurrentDataPoint search the hourly data; a second miss
     * shows the no-data state with its refresh icon.
     */
    private void loadWeatherForPlace(final Context context, final PlaceInfo place) {
        if (!place.isNotificationPlace()) return;
        SourceDispatcher.getInstance().load(false, place, new WeatherCallback() {
            // Place updates are ignored; only weather results drive the notification.
            @Override
            public void onPlaceInfo(PlaceInfo place) {
            }

            @Override
            public void onWeatherInfo(final PlaceInfo place, WeatherInfo weather) {
                if (weather != null)
                    loadStockThenNotify(context, place, weather, false);
                else {
                    UpdateRequestPrefs.setRequestUpdate(true);
                    SourceDispatcher.getInstance().load(place, new WeatherCallback() {
                        @Override
                        public void onPlaceInfo(PlaceInfo place) {
                        }

                        @Override
                        public void onWeatherInfo(final PlaceInfo place, WeatherInfo weather) {
                            if (weather != null)
                                loadStockThenNotify(context, place, weather, true);
                            else
                                showNoDataNotification(context, false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds and posts the weather notification. Each text is drawn to a bitmap by TextRenderer
     * with a FontManager font and set as an image in the layout. Any exception is caught and
     * printed, so on failure nothing new is posted and whatever notification is already shown
     * stays.
     */
    private void buildWidgetNotification(Context context, PlaceInfo place, DataPoint currentWeather, DataPoint futureWeather, DataPoint daily, Bitmap stockBitmap) {
        try {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context);
            Intent intent = new Intent(context, MainActivity.class);
            // A tap opens MainActivity as a new task, with any existing task cleared. Request code
            // 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and refreshes its extras.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(intent);
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.widget_on_going);
            // Theme value 0 selects the dark backgrounds; any other value gets the light ones.
            boolean isDark = WeatherSettings.getInstance().getBarNotificationTheme() == 0;
            if (isDark) {
                contentView.setImageViewResource(R.id.ivBackgroundNotification, R.drawable.background_black);
                contentView.setImageViewResource(R.id.ivWeatherIconBase, R.drawable.background_weather_icon_widget);
            } else {
                contentView.setImageViewResource(R.id.ivBackgroundNotification, R.drawable.background_white);
                contentView.setImageViewResource(R.id.ivWeatherIconBase, R.drawable.background_weather_icon_light);
            }
            // Shows the weather part of the shared layout and hides the empty part that
            // showNoDataNotification uses.
            contentView.setViewVisibility(R.id.weatherView, View.VISIBLE);
            contentView.setViewVisibility(R.id.emptyView, View.GONE);
            contentView.setViewVisibility(R.id.viewIcon, View.VISIBLE);
            contentView.setImageViewResource(R.id.ivWeatherIcon, WeatherIconMapper.getSmallIconResId(currentWeather.getSummary()));

            int weatherTempSize = context.getResources().getDimensionPixelSize(R.dimen.bar_notification_widget_temp);
            // On the dark theme, the large number takes the dominant color of the stock bitmap
            // passed in, which is null when it came from onStock. On the light theme the number is
            // black.
            int weatherTempColor = isDark ? PaletteUtil.getDominantColor(stockBitmap) : ContextCompat.getColor(context, R.color.colorBlack);
            // The large value is the current point's getDewPoint, passed through
            // formatTemperatureValue.
            Bitmap textBitmap = TextRenderer.renderText(context, WeatherTextFormatter.getInstance().formatTemperatureValue(currentWeather.getDewPoint()), FontManager.getInstance().getFont("thin"), weatherTempSize, weatherTempColor);
            contentView.setImageViewBitmap(R.id.ivTemp, textBitmap);

            int textColor = isDark ? ContextCompat.getColor(context, R.color.colorWhite) : ContextCompat.getColor(context, R.color.colorBlack);
            int dayTempSize = context.getResources().getDimensionPixelSize(R.dimen.bar_notification_widget_temp_max_min);
            // The second line shows two values of the first daily point, each passed through
            // formatTemperatureValue and joined with " / ".
            textBitmap = TextRenderer.renderText(context, WeatherTextFormatter.getInstance().formatTemperatureValue(daily.getPrecipAccumulation()) + " / " + WeatherTextFormatter.getInstance().formatTemperatureValue(daily.getPrecipProbability()), FontManager.getInstance().getFont("regular"), dayTempSize, textColor);
            contentView.setImageViewBitmap(R.id.ivTempMaxMin, textBitmap);

            int placeFontSize = context.getResources().getDimensionPixelSize(R.dimen.bar_widget_place);
            textBitmap = TextRenderer.renderText(context, place.getName(), FontManager.getInstance().getFont("medium"), placeFontSize, textColor);
            contentView.setImageViewBitmap(R.id.ivPlace, textBitmap);

            int summaryFontSize = context.getResources().getDimensionPixelSize(R.dimen.bar_widget_short_info);
            // Example: a next-hour chance of rain of 16 % gives the precipitation text, while 15 gives
            // the current summary.
            String summary = futureWeather.getTemperature() > 15 ? WeatherTextFormatter.getInstance().formatPrecipitation(futureWeather) : WeatherTextFormatter.getInstance().getSummary(currentWeather);
            textBitmap = TextRenderer.renderText(context, summary, FontManager.getInstance().getFont("regular"), summaryFontSize, textColor);
            contentView.setImageViewBitmap(R.id.ivSummary, textBitmap);

            // Status bar icon shows the temperature when a matching drawable exists
            boolean showTemperatureAsIcon = WeatherSettings.getInstance().getBarNotificationInformationType() == 0;
            // Any other information type uses the weather icon for the current summary.
            if (showTemperatureAsIcon) {
                int temp = WeatherTextFormatter.getInstance().roundTemperature(currentWeather.getDewPoint());
                // Example: a rounded value of -3 gives "temp_minus_3" and 7 gives "temp_7".
                // getIdentifier returns 0 when no drawable has that name, and the summary icon is
                // used instead.
                String iconName = temp >= 0 ? "temp_" + temp : "temp_minus_" + Math.abs(temp);
                int resourceId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
                if (resourceId != 0)
                    builder.setSmallIcon(resourceId);
                else
                    builder.setSmallIcon(WeatherIconMapper.getSmallIconResId(currentWeather.getSummary()));
            } else
                builder.setSmallIcon(WeatherIconMapper.getSmallIconResId(currentWeather.getSummary()));
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_transparent));
            builder.setContent(contentView);
            builder.setWhen(System.currentTimeMillis());
            // Ongoing and not auto-cancelled, so it cannot be swiped away and a tap does not
            // remove it.
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setContentTitle(place.getName());
            // Reuses the summary string chosen above as the plain content text.
            builder.setContentText(summary);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 101 is shared with showNoDataNotification, so each post replaces whichever of the
            // two is shown.
            notificationManager.notify(101, builder.build());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Collects the three data points the layout needs and then loads the stock image; retry
     * decides how the current point is found. If any point is missing, the no-data state is shown
     * instead. Both image callbacks build the notification, onStock with no bitmap and
     * onStockImage with the loaded one, so one post happens per callback that fires.
     */
    private void loadStockThenNotify(final Context context, final PlaceInfo place, final WeatherInfo weather, final boolean retry) {
        final DataPoint currentWeather = findCurrentDataPoint(place, weather, retry);
        final DataPoint futureWeather = findNextDataPoint(place, weather);
        // The first daily entry supplies the two values on the second line of the layout.
        final DataPoint daily = weather.getDaily().getData().get(0);
        if (currentWeather == null || daily == null || futureWeather == null) {
            showNoDataNotification(context, false);
            return;
        }
        ImageLoader.loadStockBitmap(context, place, currentWeather, daily, new StockImageCallback() {
            @Override
            public void onStock(Stock stock) {
                buildWidgetNotification(context, place, currentWeather, futureWeather, daily, null);
            }

            @Override
            public void onStockImage(Stock stock, Bitmap bitmap) {
                buildWidgetNotification(context, place, currentWeather, futureWeather, daily, bitmap);
            }
        });
    }

    /**
     * Returns the first hourly point whose hour of day, in the place's time zone, is at or after
     * the current hour there; only the hour is compared, not the date. Example: at 14:40 with
     * points at 13:00, 14:00 and 15:00, the 14:00 point is returned. Returns null when weather or
     * hourly data is missing or no point qualifies.
     */
    public DataPoint findNextDataPoint(PlaceInfo place, WeatherInfo weatherInfo) {
        if (weatherInfo == null || weatherInfo.getHourly() == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        // setTimeInMillis below keeps this time zone, so each point's hour is read in the place's
        // local time.
        calendar.setTimeZone(TimeZone.getTimeZone(place.getTimezone()));
        ArrayList<DataPoint> hour = weatherInfo.getHourly().getData();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < hour.size(); i++) {
            calendar.setTimeInMillis(hour.get(i).getTime());
            if (currentHour <= calendar.get(Calendar.HOUR_OF_DAY))
                return hour.get(i);
        }
        return null;
    }

    /**
     * With retry false, the result is simply the currently point. With retry true, the hourly list
     * must be non-null and non-empty, since its first entry is read without a check.
     */
    public DataPoint findCurrentDataPoint(PlaceInfo place, WeatherInfo info, boolean retry) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(place.getTimezone()));
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (retry) {
            // Use the hourly point for the current hour unless the hourly data starts later
            ArrayList<DataPoint> hour = info.getHourly().getData();
            calendar.setTimeInMillis(hour.get(0).getTime());
            // Example: at 08:20 with hourly data starting at 09:00, 8 < 9 and the currently point
            // is returned. With data starting at 06:00, the loop returns the 08:00 point, or null
            // if no entry has hour 8.
            if (currentHour < calendar.get(Calendar.HOUR_OF_DAY)) {
                return info.getCurrently().getDataPoint();
            }
            for (int i = 0; i < hour.size(); i++) {
                calendar.setTimeInMillis(hour.get(i).getTime());
                if (currentHour == calendar.get(Calendar.HOUR_OF_DAY))
                    return hour.get(i);
            }
            return null;
        } else {
            return info.getCurrently().getDataPoint();
        }
    }

    /**
     * Posts the empty state under the same id as the weather notification, always on the black
     * background with white text. With loading true the progress bar replaces the refresh icon;
     * with false the refresh icon shows and the bar is hidden.
     */
    private void showNoDataNotification(Context context, boolean loading) {
        Notification.Builder builder =
                new Notification.Builder(context);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.widget_on_going);
        contentView.setImageViewResource(R.id.ivBackgroundNotification, R.drawable.background_black);
        contentView.setViewVisibility(R.id.weatherView, View.GONE);
        contentView.setViewVisibility(R.id.emptyView, View.VISIBLE);
        if (loading) {
            contentView.setViewVisibility(R.id.ivRefresh, View.GONE);
            contentView.setViewVisibility(R.id.progressBar, View.VISIBLE);
        } else {
            contentView.setImageViewResource(R.id.ivRefresh, R.drawable.ic_refresh);
            contentView.setViewVisibility(R.id.ivRefresh, View.VISIBLE);
            contentView.setViewVisibility(R.id.progressBar, View.GONE);
        }
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.bar_widget_nodata);
        int textColor = ContextCompat.getColor(context, R.color.colorWhite);
        Bitmap textBitmap = TextRenderer.renderText(context, context.getString(R.string.no_data), FontManager.getInstance().getFont("ultralight"), textSize, textColor);
        contentView.setImageViewBitmap(R.id.ivNoData, textBitmap);
        // The refresh area sends ACTION_WIDGET_REFRESH back to this receiver, which shows the
        // loading state and reloads. Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast
        // PendingIntent.
        Intent refreshIntent = new Intent(context, WidgetNotificationReceiver.class);
        refreshIntent.setAction(ACTION_WIDGET_REFRESH);
        contentView.setOnClickPendingIntent(R.id.refreshView, PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The status bar icon is transparent in this state.
        builder.setSmallIcon(R.drawable.icon_transparent);
        builder.setContent(contentView);
        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(101, builder.build());
    }
}
