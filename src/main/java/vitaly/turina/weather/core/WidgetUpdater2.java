package vitaly.turina.weather.core;

import android.content.Context;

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
 * provider. Adding a provider means adding its call to all four methods.
 */
public class WidgetUpdater2 {

    /**
     * Every provider gets a null saveTime. The notification receiver is always notified. The
     * update-request flag is cleared last.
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
        WeatherWidgetProvider4x1Transparent2.broadcastUpdate2(context, "action.update.widget", null);
        WeatherWidgetProvider2x1Transparent.broadcastUpdate2x1Transparent(context, "action.update.widget", null);

        // Cleared only after all broadcasts have been handed off, so a pending request stays set
        // if a send throws.
        UpdateRequestPrefs.setRequestUpdate(false);
    }

    /**
     * Passes saveTime unchanged to every provider. The notification receiver is broadcast to only
     * when saveTime is exactly "-1". A null saveTime skips it without throwing, because the
     * literal is the receiver of equals.
     */
    public static void updateWidgetsWithFlag(final Context context,  String saveTime) {
        if ("-1".equals(saveTime)) {
            WidgetNotificationReceiver.sendBroadcastAction(context, "action.update.widget");
        }
        WeatherWidgetProvider.sendUpdateBroadcast(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x1.sendUpdateBroadcast4x1(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x2Stock.broadcastUpdate(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x2Horizontal.broadcastUpdate(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x2Transparent.broadcastUpdate(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x2Forecast.broadcastUpdate(context, "action.update.widget", saveTime);
        WeatherWidgetProvider1x1.sendUpdateBroadcast1x1(context, "action.update.widget", saveTime);
        WeatherWidgetProvider4x1Transparent2.broadcastUpdate2(context, "action.update.widget", saveTime);
        WeatherWidgetProvider2x1Transparent.broadcastUpdate2x1Transparent(context, "action.update.widget", saveTime);
        UpdateRequestPrefs.setRequestUpdate(false);
    }

    public static void updateWidgetsSettingChanged(Context context) {
        WidgetNotificationReceiver.sendBroadcastAction(context, "action.update.widget.setting.changed");
        WeatherWidgetProvider.sendUpdateBroadcast(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x1.sendUpdateBroadcast4x1(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x2Stock.broadcastUpdate(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x2Horizontal.broadcastUpdate(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x2Transparent.broadcastUpdate(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x2Forecast.broadcastUpdate(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider1x1.sendUpdateBroadcast1x1(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider4x1Transparent2.broadcastUpdate2(context, "action.update.widget.setting.changed", null);
        WeatherWidgetProvider2x1Transparent.broadcastUpdate2x1Transparent(context, "action.update.widget.setting.changed", null);
    }

    /**
     * Sends the same broadcasts as updateAllWidgets, in the same order, and clears the same flag.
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
        WeatherWidgetProvider4x1Transparent2.broadcastUpdate2(context, "action.update.widget", null);
        WeatherWidgetProvider2x1Transparent.broadcastUpdate2x1Transparent(context, "action.update.widget", null);
        UpdateRequestPrefs.setRequestUpdate(false);
    }
}
