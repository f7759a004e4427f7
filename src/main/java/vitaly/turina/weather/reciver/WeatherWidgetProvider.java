/*
 * Drives a home-screen weather widget by mapping each widget id to a stored place, loading that
 * place's weather, fetching a background image and pushing RemoteViews whose texts are drawn as
 * bitmaps. Calls go from onReceive and onUpdate through refreshWidgets and refreshWidget into
 * loadWeather, then fetchBackgroundAndRender, and end in bindWeatherViews or showEmptyState. Each
 * step after loading runs inside a callback, so the widget changes asynchronously. Subclasses
 * change the layout, provider class, text sizes, background source and binding by overriding the
 * hook methods that these steps call. The refreshing field links onReceive to the first weather
 * callback so a manual refresh can show a progress state.
 */
package vitaly.turina.weather.reciver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.activity.AlertActivity;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.core.LocationHelper;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.UpdateRequestPrefs;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.core.FontManager;
import vitaly.turina.weather.core.WidgetIntentProvider;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.drawing.TextRenderer;
import vitaly.turina.weather.drawing.Logger;
import vitaly.turina.weather.drawing.DeviceUtils;
import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.loader.SourceDispatcher;
import vitaly.turina.weatherapi.images.ImageLoader;
import vitaly.turina.weatherapi.images.StockUrls;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.listeners.StockImageCallback;
import vitaly.turina.weatherapi.util.LocationUtil;
import vitaly.turina.weatherapi.util.PaletteUtil;
import vitaly.turina.weatherapi.util.DateFormatter;
import vitaly.turina.weatherapi.model.Alert;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.Stock;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class WeatherWidgetProvider extends AppWidgetProvider {

    /**
     * Set by the refresh action in onReceive and read by onPlaceInfo to switch the widget to its
     * progress state. It is cleared as soon as any weather result arrives.
     */
    private boolean refreshing = false;

    /**
     * Reads the place stored under the prefix plus the widget id, so widget 42 reads
     * "prefWidgetId_42". An unassigned widget gives "-1", which refreshWidget treats as the
     * location-based place.
     */
    public static String getWidgetPlaceId(int appWidgetId) {
        return PrefsHelper.getInstance().getString("prefWidgetId_" + appWidgetId, "-1");
    }

    /**
     * Writes the same key that getWidgetPlaceId reads and clearWidgetPlaceId removes.
     */
    public static void setWidgetPlaceId(int appWidgetId, String placeId) {
        PrefsHelper.getInstance().setString("prefWidgetId_" + appWidgetId, placeId);
    }

    /**
     * Builds fresh views with their tap targets and then asks SourceDispatcher for weather. A
     * result is rendered through fetchBackgroundAndRender. A null result triggers a second load,
     * and the empty state appears only if that load is also null.
     */
    private void loadWeather(final Context context, final int appWidgetId, final AppWidgetManager appWidgetManager, final PlaceInfo placeInfo) {
        final RemoteViews remoteViews = createRemoteViews(context);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_placeId", placeInfo.getPlaceId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A unique action makes this Intent differ from earlier ones. With request code 0, the
        // system therefore creates a separate PendingIntent rather than sharing one, and its place
        // extra, with other widgets.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.widgetView, pIntent);
        remoteViews.setOnClickPendingIntent(R.id.rootWidget, pIntent);

        // getWidgetClass sends the refresh broadcast to the subclass that owns this widget, so
        // only that provider's onReceive handles it.
        Intent refreshIntent = new Intent(context, getWidgetClass());
        refreshIntent.setAction("action.refresh.widget");
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.refreshView, refreshPendingIntent);

        // onPlaceInfo is used only to switch to the loading state while a manual refresh is
        // running.
        SourceDispatcher.getInstance().load(false, placeInfo, new WeatherCallback() {
            @Override
            public void onPlaceInfo(PlaceInfo placeInfo) {
                if (refreshing) {
                    remoteViews.setViewVisibility(R.id.ivRefresh, View.GONE);
                    remoteViews.setViewVisibility(R.id.progressBar, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.emptyView, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.weatherView, View.GONE);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }
            }

            @Override
            public void onWeatherInfo(final PlaceInfo placeInfo, final WeatherInfo weatherInfo) {
                // Cleared before either branch, so a later onPlaceInfo for an automatic update
                // does not show the progress bar.
                refreshing = false;
                if (weatherInfo != null) {
                    // The current point comes from pickDataPoint with useNow false, the nearest
                    // hour from findClosestDataPoint and the day from the first daily entry. The
                    // daily list must hold at least one point here.
                    fetchBackgroundAndRender(context, appWidgetId, appWidgetManager, placeInfo, weatherInfo, pickDataPoint(placeInfo, weatherInfo, false), findClosestDataPoint(placeInfo, weatherInfo), weatherInfo.getDaily().getDataPoints().get(0), remoteViews);
                } else {
                    // Records a pending update request before the retry from the stored copy.
                    UpdateRequestPrefs.setRequestUpdate(true);
                    SourceDispatcher.getInstance().load(placeInfo, new WeatherCallback() {
                        @Override
                        public void onPlaceInfo(PlaceInfo placeInfo) {

                        }

                        @Override
                        public void onWeatherInfo(PlaceInfo placeInfo1, WeatherInfo weatherInfo1) {
                            if (weatherInfo1 != null) {
                                // Here pickDataPoint runs with useNow true. The current point is
                                // then the hourly entry for this hour, or the currently block if
                                // the first hourly entry lies later in the day.
                                fetchBackgroundAndRender(context, appWidgetId, appWidgetManager, placeInfo1, weatherInfo1, pickDataPoint(placeInfo1, weatherInfo1, true), findClosestDataPoint(placeInfo1, weatherInfo1), weatherInfo1.getDaily().getDataPoints().get(0), remoteViews);
                            } else {
                                // Both the first load and the stored copy gave no weather.
                                showEmptyState(context, appWidgetManager, appWidgetId, remoteViews);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The explicit broadcast reaches only the base provider. The action is what
     * onReceive switches on. An empty place omits the extra, so all widgets of the class refresh.
     */
    public static void sendUpdateBroadcast(Context context, String action, String placeId) {
        Intent intent = new Intent(context, WeatherWidgetProvider.class);
        if (!TextUtils.isEmpty(placeId)) {
            intent.putExtra("extra_placeId", placeId);
        }
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * Above a 15 % chance of rain, the precipitation text of dataPoint is shown; otherwise
     * the summary of currentDataPoint. For example, 16 gives precipitation text and 15 gives the
     * summary. A null or empty result becomes "N/A".
     */
    public String getSummaryText(DataPoint currentDataPoint, DataPoint dataPoint) {
        String summary;
        // The branch tests dataPoint.getTemperature(). dataPoint is the hourly point chosen by
        // findClosestDataPoint, while currentDataPoint supplies the summary text.
        if (dataPoint.getTemperature() > 15) {
            summary = WeatherTextFormatter.getInstance().formatPrecipitation(dataPoint);
        } else {
            summary = WeatherTextFormatter.getInstance().getSummary(currentDataPoint);
        }
        return ((summary == null || summary.isEmpty()) ? "N/A" : summary);
    }

    /**
     * Walks the hourly list in order and returns the first point whose hour of day, in the place's
     * time zone, is at or after the current hour there. At 14:20 with hours 13, 14 and 15, it
     * returns the 14 entry. It returns null when placeInfo is null, when the hourly block is
     * missing or empty, or when no entry matches, e.g. at 23 with hours 20, 21 and 22.
     */
    public DataPoint findClosestDataPoint(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
        DataPoint dataPoint = null;
        if (placeInfo != null &&
                weatherInfo.getHourly() != null &&
                weatherInfo.getHourly().getDataPoints().size() > 0) {
            // The calendar reads the current hour before it is reused to convert each hourly
            // timestamp.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(placeInfo.getTimezone()));
            ArrayList<DataPoint> hourly = weatherInfo.getHourly().getDataPoints();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            for (int i = 0; i < hourly.size(); i++) {
                calendar.setTimeInMillis(hourly.get(i).getTime());
                // Only the hour of day is compared, not the date, so an entry from a later day
                // with a higher hour also matches.
                if (hour <= calendar.get(Calendar.HOUR_OF_DAY)) {
                    dataPoint = hourly.get(i);
                    break;
                }
            }
        }
        return dataPoint;
    }

    /**
     * Chooses the point shown as current. With useNow false it returns the currently block
     * whenever the hourly list is present and non-empty. With useNow true it returns the currently
     * block if the current hour is before the first hourly hour, and otherwise the hourly entry
     * with the same hour. At 9 with a first entry at 10 it returns currently; at 11 with entries
     * at 10 and 11 it returns the 11 entry; at 11 with entries at 10 and 12 it returns null.
     */
    public DataPoint pickDataPoint(PlaceInfo placeInfo, WeatherInfo weatherInfo, boolean useNow) {
        if (placeInfo != null &&
                weatherInfo.getHourly() != null &&
                weatherInfo.getHourly().getDataPoints().size() > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(placeInfo.getTimezone()));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (useNow) {
                ArrayList<DataPoint> hourly = weatherInfo.getHourly().getDataPoints();
                if (hourly != null && hourly.size() != 0) {
                    calendar.setTimeInMillis(hourly.get(0).getTime());
                    if (hour < calendar.get(Calendar.HOUR_OF_DAY)) {
                        return weatherInfo.getCurrently().getDataPoint();
                    }
                    for (int i = 0; i < hourly.size(); i++) {
                        calendar.setTimeInMillis(hourly.get(i).getTime());
                        if (hour == calendar.get(Calendar.HOUR_OF_DAY)) {
                            return hourly.get(i);
                        }
                    }
                }
                // A null here makes fetchBackgroundAndRender show the empty state.
                return null;
            } else {
                return weatherInfo.getCurrently().getDataPoint();
            }
        } else {
            return null;
        }
    }

    /**
     * Resolves the widget's place and loads its weather. A place the repository does not know
     * shows the empty state at once.
     */
    public void refreshWidget(final Context context, final int appWidgetId, final AppWidgetManager appWidgetManager) {
        String placeId = getWidgetPlaceId(appWidgetId);
        final PlaceInfo placeInfo = PlaceRepository.getInstance().findPlace(placeId);
        if (placeInfo == null) {
            showEmptyState(context, appWidgetManager, appWidgetId, createRemoteViews(context));
        } else {
            //get gps
            if ("-1".equals(placeId) && LocationUtil.isLocationEnabled(context)) {
                // Only the "-1" place, and only while location is enabled, is first updated from
                // the device's last known location. Every other place loads directly below.
                final LocationHelper locationHelper = new LocationHelper();
                locationHelper.startClient(context, new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        final Location location = locationHelper.getLastLocation(context);
                        if (location != null) {
                            PlaceManager.getInstance().reverseGeocode(context, new PlaceManager.AddressCallback() {
                                @Override
                                public void onAddress(String address) {
                                    // An empty address leaves the stored coordinates and name
                                    // unchanged, and weather still loads for the existing place.
                                    if (!TextUtils.isEmpty(address)) {
                                        placeInfo.setLatitude(location.getLatitude());
                                        placeInfo.setLongitude(location.getLongitude());
                                        placeInfo.setName(address);
                                        PlaceRepository.getInstance().savePlace(placeInfo);
                                        PlaceManager.getInstance().loadPlaces();
                                    }
                                    loadWeather(context, appWidgetId, appWidgetManager, placeInfo);
                                }
                            }, location.getLatitude(), location.getLongitude());
                        } else {
                            // Without a last location, weather loads with the coordinates already
                            // stored on the place.
                            loadWeather(context, appWidgetId, appWidgetManager, placeInfo);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        // A suspended connection still loads weather for the stored place.
                        loadWeather(context, appWidgetId, appWidgetManager, placeInfo);
                    }
                });
            } else {
                loadWeather(context, appWidgetId, appWidgetManager, placeInfo);
            }
        }
    }

    /**
     * Picks a background and then binds the views, and any null data point ends in the empty
     * state. Full layouts use loadStockBitmap and the others use loadAltStockBitmap. A delivered
     * bitmap is bound directly. onStock falls back to the day-period wide resource and binds
     * either with its bitmap or with none.
     */
    public void fetchBackgroundAndRender(final Context context,
                                         final int appWidgetId,
                                         final AppWidgetManager appWidgetManager,
                                         final PlaceInfo placeInfo,
                                         final WeatherInfo weatherInfo,
                                         final DataPoint currentDataPoint,
                                         final DataPoint dataPoint,
                                         final DataPoint dailyDataPoint,
                                         final RemoteViews remoteViews) {
        if (currentDataPoint == null || dataPoint == null || dailyDataPoint == null) {
            showEmptyState(context, appWidgetManager, appWidgetId, remoteViews);
        } else {
            Logger.log("showWeatherInfo", "showWeatherInfo");
            if (isFullLayout()) {
                ImageLoader.loadStockBitmap(context, placeInfo, currentDataPoint, dailyDataPoint, new StockImageCallback() {

                    @Override
                    public void onStockImage(Stock stock, Bitmap bitmap) {
                        // A null bitmap in this callback produces no update, so the widget keeps
                        // its previous content.
                        if (bitmap != null) {
                            bindWeatherViews(context, appWidgetId, appWidgetManager, placeInfo, weatherInfo, currentDataPoint, dataPoint, dailyDataPoint, remoteViews, bitmap);
                        }
                    }

                    @Override
                    public void onStock(Stock stock) {
                        ImageLoader.loadWideResource(context, StockUrls.getDayPeriodAt(placeInfo, currentDataPoint), new StockImageCallback() {
                            @Override
                            public void onStock(Stock stock) {
                                // In this branch, binding runs with no background bitmap.
                                bindWeatherViews(context, appWidgetId, appWidgetManager, placeInfo, weatherInfo, currentDataPoint, dataPoint, dailyDataPoint, remoteViews, null);
                            }

                            @Override
                            public void onStockImage(Stock stock, Bitmap bitmap) {
                                bindWeatherViews(context, appWidgetId, appWidgetManager, placeInfo, weatherInfo, currentDataPoint, dataPoint, dailyDataPoint, remoteViews, bitmap);
                            }
                        });
                    }
                });
            } else {
                ImageLoader.loadAltStockBitmap(context, placeInfo, currentDataPoint, dailyDataPoint, new StockImageCallback() {

                    @Override
                    public void onStockImage(Stock stock, Bitmap bitmap) {
                        if (bitmap != null) {
                            bindWeatherViews(context, appWidgetId, appWidgetManager, placeInfo, weatherInfo, currentDataPoint, dataPoint, dailyDataPoint, remoteViews, bitmap);
                        }
                    }

                    @Override
                    public void onStock(Stock stock) {
                        ImageLoader.loadWideResource(context, StockUrls.getDayPeriodAt(placeInfo, currentDataPoint), new StockImageCallback() {
                            @Override
                            public void onStock(Stock stock) {
                                bindWeatherViews(context, appWidgetId, appWidgetManager, placeInfo, weatherInfo, currentDataPoint, dataPoint, dailyDataPoint, remoteViews, null);
                            }

                            @Override
                            public void onStockImage(Stock stock, Bitmap bitmap) {
                                bindWeatherViews(context, appWidgetId, appWidgetManager, placeInfo, weatherInfo, currentDataPoint, dataPoint, dailyDataPoint, remoteViews, bitmap);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Fills the layout and pushes it in one call. Texts are drawn to bitmaps by TextRenderer using
     * FontManager typefaces, because RemoteViews cannot set a custom Typeface, and each bitmap
     * goes into an ImageView.
     */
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
                R.id.ivWeatherIcon, WeatherIconMapper.getSmallIconResId(currentDataPoint.getSummary()));

        setPrimaryClickAction(context, remoteViews, R.id.tvTextClock);

        int tempTextSize = getTempTextSize(context);
        // The temperature is drawn in the dominant colour of the background bitmap, while the
        // other texts use fixed colours.
        int colorOnBg = PaletteUtil.getDominantColor(bitmap);

        // The rendered value is currentDataPoint.getDewPoint(), formatted as a temperature.
        Bitmap tempBmp = TextRenderer.renderText(context, WeatherTextFormatter.getInstance().formatTemperatureValue(currentDataPoint.getDewPoint()), FontManager.getInstance().getTypeface("ultralight"), tempTextSize, colorOnBg);
        remoteViews.setImageViewBitmap(R.id.ivTemp, tempBmp);

        //set temp max min
        int tempMaxMinColor = ContextCompat.getColor(context, R.color.colorWhite80);
        int tempMaxMinTextSize = getTempMaxMinTextSize(context);
        // Joins two formatted values of the daily point, getPrecipAccumulation and
        // getPrecipProbability, as "a / b".
        String maxMinText = WeatherTextFormatter.getInstance().formatTemperatureValue(dailyDataPoint.getPrecipAccumulation()) + " / " + WeatherTextFormatter.getInstance().formatTemperatureValue(dailyDataPoint.getPrecipProbability());
        Bitmap maxMinBmp = TextRenderer.renderText(context, maxMinText, FontManager.getInstance().getTypeface("light"), tempMaxMinTextSize, tempMaxMinColor);
        remoteViews.setImageViewBitmap(R.id.ivTempMaxMin, maxMinBmp);

        //set place
        int textColor = ContextCompat.getColor(context, R.color.colorWhite);
        int placeTextSize = getPlaceTextSize(context);
        Bitmap placeBmp = TextRenderer.renderText(context, placeInfo.getName(), FontManager.getInstance().getTypeface("medium"), placeTextSize, textColor);
        remoteViews.setImageViewBitmap(R.id.ivPlace, placeBmp);

        //set date
        String date = DateFormatter.formatDate(System.currentTimeMillis(), null, WeatherApplication.currentLocale).toUpperCase();
        // The date is the current time formatted in the app's current locale and upper-cased.
        // Tapping it opens the calendar intent when one exists.
        int dateTextSize = context.getResources().getDimensionPixelSize(R.dimen.textSize12);
        Bitmap dateBmp = TextRenderer.renderText(context, date, FontManager.getInstance().getTypeface("regular"), dateTextSize, textColor);
        remoteViews.setImageViewBitmap(R.id.ivDate, dateBmp);
        setSecondaryClickAction(context, remoteViews, R.id.ivDate);

        // tvTime is a plain TextView, so only its colour is set here.
        remoteViews.setTextColor(R.id.tvTime, textColor);

        //label for alert
        ArrayList<Alert> alerts = weatherInfo.getAlerts();
        // The alert label appears only when the list is non-empty, and tapping it opens
        // AlertActivity with the whole list.
        if (alerts != null && alerts.size() > 0) {
            remoteViews.setViewVisibility(R.id.tvAlert, View.VISIBLE);
            Intent alertIntent = new Intent(context, AlertActivity.class);
            alertIntent.putExtra("extra_alerts", alerts);
            alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Without a unique action, each widget's alert tap reuses the same PendingIntent, and
            // FLAG_UPDATE_CURRENT overwrites its extras with this list.
            PendingIntent clickPendingIntent = PendingIntent.getActivity(context, 0, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tvAlert, clickPendingIntent);
        } else {
            remoteViews.setViewVisibility(R.id.tvAlert, View.GONE);
        }

        //set summary
        textColor = ContextCompat.getColor(context, R.color.colorDefault);

        int summaryTextSize = getSummaryTextSize(context);
        Bitmap summaryBmp = TextRenderer.renderText(context, getSummaryText(currentDataPoint, dataPoint), FontManager.getInstance().getTypeface("regular"), summaryTextSize, textColor);
        remoteViews.setImageViewBitmap(R.id.ivSummary, summaryBmp);

        //set bg
        remoteViews.setImageViewBitmap(R.id.ivBackground, bitmap);
        // This single updateAppWidget sends every change made above, and nothing reaches the
        // widget before it.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Shows the no-data state. Its taps open MainActivity for the "-1" place or send the refresh
     * broadcast.
     */
    public void showEmptyState(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews remoteViews) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_placeId", "-1");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.widgetView, pIntent);

        Intent refreshIntent = new Intent(context, getWidgetClass());
        refreshIntent.setAction("action.refresh.widget");
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.refreshView, refreshPendingIntent);

        // The background resource is chosen from the device's current time, not from the place's
        // time zone.
        remoteViews.setImageViewResource(R.id.ivBackground, StockUrls.getDayPeriod(Calendar.getInstance()));
        // This first push carries the tap targets and background. The visibility changes and the
        // no-data text below reach the widget only with the final updateAppWidget.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        remoteViews.setViewVisibility(R.id.weatherView, View.GONE);
        remoteViews.setViewVisibility(R.id.emptyView, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.ivRefresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressBar, View.GONE);

        remoteViews.setViewVisibility(R.id.ivRefresh, View.VISIBLE);

        //show no data
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.bar_widget_nodata);
        int textColor = ContextCompat.getColor(context, R.color.colorWhite);
        // The no-data message is drawn as an ultralight bitmap, like the other widget texts.
        Bitmap loadingBmp = TextRenderer.renderText(context, context.getString(R.string.no_data), FontManager.getInstance().getTypeface("ultralight"), textSize, textColor);
        remoteViews.setImageViewBitmap(R.id.ivNoData, loadingBmp);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Attaches the clock intent from WidgetIntentProvider to the given view. When that intent is
     * null, no click is set.
     */
    public void setPrimaryClickAction(Context context, RemoteViews remoteViews, int id) {
        Intent intent = WidgetIntentProvider.getInstance(context.getApplicationContext()).getClockIntent();
        if (intent != null) {
            remoteViews.setOnClickPendingIntent(id, PendingIntent.getActivity(context, 0, intent, 0));
        }
    }

    /**
     * Updates widgets of this provider class only. A non-empty placeId updates just the widgets
     * whose stored place equals it, with one onUpdate call each; null or empty updates all of
     * them. With widgets 3 and 7 storing "a" and "b", placeId "b" updates only widget 7.
     */
    public void refreshWidgets(Context context, String placeId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = getWidgetIds(context);
        if (!TextUtils.isEmpty(placeId)) {
            for (int i = 0; i < ids.length; i++) {
                if (placeId.equals(getWidgetPlaceId(ids[i]))) {
                    this.onUpdate(context, appWidgetManager, new int[]{ids[i]});
                }
            }
        } else {
            this.onUpdate(context, appWidgetManager, ids);
        }
    }

    /**
     * True selects loadStockBitmap in fetchBackgroundAndRender, while subclasses returning false
     * use loadAltStockBitmap.
     */
    public boolean isFullLayout() {
        return true;
    }

    /**
     * Returns only the ids hosted for getWidgetClass, so each subclass touches only its own
     * widgets.
     */
    public int[] getWidgetIds(Context context) {
        ComponentName widget = new ComponentName(context, getWidgetClass());
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        return widgetManager.getAppWidgetIds(widget);
    }

    /**
     * Every load and every refresh starts from new views built from this layout.
     */
    public RemoteViews createRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout_4x2);
    }

    public Class<?> getWidgetClass() {
        return WeatherWidgetProvider.class;
    }

    public void setSecondaryClickAction(Context context, RemoteViews remoteViews, int id) {
        Intent intent = WidgetIntentProvider.getInstance(context.getApplicationContext()).getCalendarIntent();
        if (intent != null) {
            remoteViews.setOnClickPendingIntent(id, PendingIntent.getActivity(context, 0, intent, 0));
        }
    }

    public int getTempTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.bar_widget_temp);
    }

    public int getTempMaxMinTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.bar_widget_temp_max_min);
    }

    public int getPlaceTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.bar_widget_place);
    }

    public int getSummaryTextSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.bar_widget_short_info);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Removes the stored place of each deleted widget, so that id no longer resolves to a
        // place.
        super.onDeleted(context, appWidgetIds);
        for (int i = 0; i < appWidgetIds.length; i++) {
            clearWidgetPlaceId(appWidgetIds[i]);
        }
    }

    public static void clearWidgetPlaceId(int appWidgetId) {
        PrefsHelper.getInstance().remove("prefWidgetId_" + appWidgetId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts, such as onUpdate and
        // onDeleted, before the custom actions below.
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // While the device is busy, every action only records a pending update request and
            // refreshes nothing. This includes standard actions that super has already handled.
            if (DeviceUtils.isDeviceBusy(context)) {
                UpdateRequestPrefs.setRequestUpdate(true);
            } else {
                String placeId = null;
                // The place extra is optional. Without it, placeId stays null and every widget of
                // the class is updated.
                if (intent.hasExtra("extra_placeId")) {
                    placeId = intent.getExtras().getString("extra_placeId");
                }
                // Actions not listed in this switch are ignored.
                switch (action) {
                    case "action.update.widget.setting.changed":
                    case Intent.ACTION_DATE_CHANGED:
                    case "action.update.widget":
                        refreshWidgets(context, placeId);
                        break;
                    case "action.refresh.widget":
                        // Only the refresh action sets refreshing, so that onPlaceInfo shows the
                        // progress view.
                        refreshing = true;
                        refreshWidgets(context, placeId);
                        break;
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id is refreshed on its own, and all further work continues in callbacks after this
        // returns.
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetId, appWidgetManager);
        }
    }
}
