/*
 * Schedules two repeating alarms through AlarmManager: a daily broadcast to
 * DailyNotificationReceiver and periodic widget refresh broadcasts to WidgetNotificationReceiver.
 * It also sends update broadcasts to the widget receivers. Each schedule method cancels its alarm
 * before setting it, and each cancel rebuilds a PendingIntent equal to the scheduled one so the
 * system can match it. The static methods differ in action string, in the saveTime passed to the
 * providers, and in whether they clear the update-request flag at the end.
 */
package vitaly.turina.weather.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import vitaly.turina.weather.R;
import vitaly.turina.weather.reciver.DailyNotificationReceiver;
import vitaly.turina.weather.reciver.WeatherWidgetProvider;
import vitaly.turina.weather.reciver.WeatherWidgetProvider1x1;
import vitaly.turina.weather.reciver.WeatherWidgetProvider2x1Transparent;
import vitaly.turina.weather.reciver.WeatherWidgetProvider4x1;
import vitaly.turina.weather.reciver.WeatherWidgetProvider4x1Transparent2;
import vitaly.turina.weather.reciver.WeatherWidgetProvider4x2Forecast;
import vitaly.turina.weather.reciver.WeatherWidgetProvider4x2Horizontal;
import vitaly.turina.weather.reciver.WeatherWidgetProvider4x2Stock;
import vitaly.turina.weather.reciver.WeatherWidgetProvider4x2Transparent;
import vitaly.turina.weather.reciver.WidgetNotificationReceiver;

/**
 * Fans one "action.update.widget" broadcast out to the notification receiver and every widget
 * provider through the static methods; adding a provider means adding its call to all four.
 */
public class WidgetUpdater {
    /**
     * getInstance passes the application context, so the singleton holds no activity.
     */
    private Context context;
    private AlarmManager alarmManager;
    private static WidgetUpdater instance;

    public WidgetUpdater(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    public static WidgetUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetUpdater(context.getApplicationContext());
        }
        return instance;
    }

    public void scheduleDailyNotification() {
        // Cancelling first leaves only the new alarm for this receiver.
        cancelDailyNotification();
        Calendar timer = Calendar.getInstance();
        // Only the hour and minute of the saved daily time are used; the date comes from today.
        timer.setTimeInMillis(WeatherSettings.getInstance().getDailyTime());
        Calendar setCalendar = Calendar.getInstance();
        // Seconds and milliseconds keep their current values, since only hour and minute are set,
        // so the alarm time carries the present seconds.
        setCalendar.set(Calendar.HOUR_OF_DAY, timer.get(Calendar.HOUR_OF_DAY));
        setCalendar.set(Calendar.MINUTE, timer.get(Calendar.MINUTE));
        long millis = setCalendar.getTimeInMillis();
        // A time already past today fires tomorrow, e.g. a daily time of 7:30 set at 7:45 fires
        // tomorrow at 7:30.
        if (millis <= System.currentTimeMillis()) {
            millis = millis + AlarmManager.INTERVAL_DAY;
        }

        Intent intent = new Intent(context, DailyNotificationReceiver.class);
        // Uses request code 0 with an intent naming only the receiver class;
        // cancelDailyNotification builds the same pair, which lets it find this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP fires even while the device sleeps; inexact repeating lets the system shift
        // each daily delivery.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, millis, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Builds the same receiver intent and request code as scheduleDailyNotification; cancelling
     * when nothing is scheduled has no effect.
     */
    public void cancelDailyNotification() {
        Intent intent = new Intent(context, DailyNotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public void scheduleWidgetUpdates() {
        // Cancels the previous widget alarm before setting a new one.
        cancelWidgetUpdates();
        Intent intent = new Intent(context, WidgetNotificationReceiver.class);
        intent.setAction("action.start.widget");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Read as milliseconds, both for the delay before the first alarm and for the repeat
        // interval; a value of 1800000 first fires 30 minutes from now and then about every 30
        // minutes.
        int time = context.getResources().getInteger(R.integer.time_update_widget);
        // RTC, unlike the daily alarm, does not wake the device; an alarm that comes due while
        // asleep is delivered at the next wake.
        alarmManager.setInexactRepeating(AlarmManager.RTC,
                Calendar.getInstance().getTimeInMillis() + time, time, pendingIntent);
    }

    public void cancelWidgetUpdates() {
        Intent intent = new Intent(context, WidgetNotificationReceiver.class);
        // must match the scheduled intent, action included
        intent.setAction("action.start.widget");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Sends the update action to the notification receiver and to each provider with no saveTime,
     * then clears the update-request flag.
     */
    public static void updateAllWidgets(Context context) {
        WidgetNotificationReceiver.sendBroadcastAction(context, "action.update.widget");
        WeatherWidgetProvider.sendUpdateBroadcast(context, "action.update.widget", null);
        WeatherWidgetProvider4x1.sendUpdateBroadcast4x1(context, "action.update.widget", null);
        WeatherWidgetProvider4x2Stock.broadcastUpdate(context, "action.update.widget", null);
        WeatherWidgetProvider4x2Horizontal.broadcastUpdate(context, "action.update.widget", null);
        WeatherWidgetProvider4x2Transparent.broadcastUpdate(context, "action.update.widget", null);
        WeatherWidgetProvider4x2Forecast.broadcastUpdate(context, "action.update.widget", null);
        WeatherWidgetProvider1x1.sendUpdateBroadcast1x1(context, "action.update.widget", null);
        WeatherWidgetProvider4x1Transparent2.broadcastUpdate4x1Transparent2(context, "action.update.widget", null);
        WeatherWidgetProvider2x1Transparent.broadcastUpdate2x1Transparent(context, "action.update.widget", null);

        UpdateRequestPrefs.setRequestUpdate(false);
    }

    public static void updateWidgetsWithFlag(final Context context,  String saveTime) {
        // The notification receiver is told only when saveTime is "-1"; null or any other value
        // updates the widget providers alone.
        if ("-1".equals(saveTime)) {
            WidgetNotificationReceiver.sendBroadcastAction(context, "action.update.widget");
        }
        // saveTime is passed to each provider unchanged.
        WeatherWidgetProvider.sendUpdateBroadcast(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x1.sendUpdateBroadcast4x1(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x2Stock.broadcastUpdate(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x2Horizontal.broadcastUpdate(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x2Transparent.broadcastUpdate(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x2Forecast.broadcastUpdate(context, "action.update.widget", saveTime);
        WeatherWidgetProvider1x1.sendUpdateBroadcast1x1(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x1Transparent2.broadcastUpdate4x1Transparent2(context, "action.update.widget", saveTime);
        WeatherWidgetProvider2x1Transparent.broadcastUpdate2x1Transparent(context, "action.update.widget", saveTime);
        UpdateRequestPrefs.setRequestUpdate(false);
    }

    /**
     * Sends the setting-changed action to the same receivers but, unlike the other three methods,
     * leaves the update-request flag as it is.
     */
    public static void updateWidgetsSettingChanged(Context context) {
        WidgetNotificationReceiver.sendBroadcastAction(context, "action.update.widget.setting.changed");
        WeatherWidgetProvider.sendUpdateBroadcast(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x1.sendUpdateBroadcast4x1(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x2Stock.broadcastUpdate(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x2Horizontal.broadcastUpdate(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x2Transparent.broadcastUpdate(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x2Forecast.broadcastUpdate(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider1x1.sendUpdateBroadcast1x1(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x1Transparent2.broadcastUpdate4x1Transparent2(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider2x1Transparent.broadcastUpdate2x1Transparent(context, "action.update.widget.setting.changed", null);
    }

    /**
     * Sends the same broadcasts and clears the same flag as updateAllWidgets.
     */
    public static void refreshWidgets(Context context) {
        WidgetNotificationReceiver.sendBroadcastAction(context, "action.update.widget");
        WeatherWidgetProvider.sendUpdateBroadcast(context, "action.update.widget", null);
        WeatherWidgetProvider4x1.sendUpdateBroadcast4x1(context, "action.update.widget", null);
        WeatherWidgetProvider4x2Stock.broadcastUpdate(context, "action.update.widget", null);
        WeatherWidgetProvider4x2Horizontal.broadcastUpdate(context, "action.update.widget", null);
        WeatherWidgetProvider4x2Transparent.broadcastUpdate(context, "action.update.widget", null);
        WeatherWidgetProvider4x2Forecast.broadcastUpdate(context, "action.update.widget", null);
        WeatherWidgetProvider1x1.sendUpdateBroadcast1x1(context, "action.update.widget", null);
        WeatherWidgetProvider4x1Transparent2.broadcastUpdate4x1Transparent2(context, "action.update.widget", null);
        WeatherWidgetProvider2x1Transparent.broadcastUpdate2x1Transparent(context, "action.update.widget", null);
        UpdateRequestPrefs.setRequestUpdate(false);
    }
}
