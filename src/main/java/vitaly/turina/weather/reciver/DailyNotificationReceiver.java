/*
 * Posts a weather notification for the current place whenever its broadcast arrives. onReceive
 * looks up the place and asks SourceDispatcher to load weather. Any non-null result goes to
 * showNotification, which builds the text from the current conditions and the first two daily
 * points. When daily photos are enabled, posting waits for ImageLoader's callback, which either
 * posts the text version or adds the loaded bitmap; otherwise it posts at once. Every post uses id
 * 100, so each new notification replaces the previous one.
 */
package vitaly.turina.weather.reciver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.TaskStackBuilder;

import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.images.ImageLoader;
import vitaly.turina.weatherapi.listeners.StockImageCallback;
import vitaly.turina.weatherapi.loader.SourceDispatcher;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.Stock;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class DailyNotificationReceiver extends BroadcastReceiver {
    private void showNotification(final Context context, final PlaceInfo placeInfo, WeatherInfo weatherInfo) {
        // Index 1 is read below, so a null list or fewer than two daily points ends here with no
        // notification.
        if (weatherInfo.getDaily().getData() == null || weatherInfo.getDaily().getData().size() < 2) {
            // not enough daily data points
            return;
        }

        DataPoint current = weatherInfo.getCurrently().getDataPoint();
        final DataPoint today = weatherInfo.getDaily().getData().get(0);
        DataPoint tomorrow = weatherInfo.getDaily().getData().get(1);
        // If any of the three points is null, no notification is shown either.
        if (current == null || today == null || tomorrow == null) {
            return;
        }

        // get system service
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // create a builder object
        final Notification.Builder builder = new Notification.Builder(context);

        // setup notification view
        // set small icon
        builder.setSmallIcon(WeatherIconMapper.getSmallIconResId(current.getSummary()));
        // set timestamp of the event
        builder.setWhen(System.currentTimeMillis());
        // set first line
        builder.setContentTitle(WeatherTextFormatter.getInstance().formatTemperature(current.getDewPoint()) + " - " + WeatherTextFormatter.getInstance().getSummary(current));
        // set second line
        final String content = WeatherTextFormatter.getInstance().formatForecastTitle(placeInfo, today, tomorrow);
        // The same forecast text is both the collapsed line and, through BigTextStyle, the
        // expanded body; the photo path may swap that style out later.
        builder.setContentText(content);
        builder.setStyle(new Notification.BigTextStyle().bigText(content));

        // set autoclear on click
        builder.setAutoCancel(true);

        // open activity on click
        // create intent
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK opens MainActivity in a fresh task and clears any
        // activities already in it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // build the back stack for the activity
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // add the activity intent
        stackBuilder.addNextIntent(notificationIntent);
        // pending intent for the notification click
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

        // first load image and then publish notification
        if (WeatherSettings.getInstance().isDailyPhotoEnabled()) {
            // load image
            ImageLoader.loadStockBitmap(context, placeInfo, current, today, new StockImageCallback() {
                @Override
                public void onStock(Stock stock) {
                    // A stock that comes with no bitmap still posts the notification, keeping the
                    // big-text style.
                    notificationManager.notify(100, builder.build());
                }

                @Override
                public void onStockImage(Stock stock, Bitmap bitmap) {
                    // The picture style replaces the big-text style, so the expanded view shows
                    // the photo instead of the full forecast text.
                    builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));
                    notificationManager.notify(100, builder.build());
                }
            });
        } else {
            // image is disabled
            notificationManager.notify(100, builder.build());
        }

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // get place
        PlaceInfo placeInfo = PlaceManager.getInstance().getCurrentPlace();
        // Loading needs coordinates, so a missing place, or one without coordinates, posts
        // nothing.
        if (placeInfo == null || !placeInfo.hasCoordinates()) {
            // no place
            return;
        }

        // load weather data
        SourceDispatcher.getInstance().load(false, placeInfo, new WeatherCallback() {
            // Place updates are ignored; only the weather result leads to a notification.
            @Override
            public void onPlaceInfo(PlaceInfo placeInfo) {

            }

            @Override
            public void onWeatherInfo(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
                // A null weather result posts nothing.
                if (weatherInfo != null) {
                    showNotification(context, placeInfo, weatherInfo);
                }
            }
        });
    }
}
