/*
 * On its broadcast, refreshes every widget through WidgetUpdater, but only when UpdateRequestPrefs
 * reports a pending update request and NetworkChecker reports a connection.
 */
package vitaly.turina.weather.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vitaly.turina.weather.core.UpdateRequestPrefs;
import vitaly.turina.weather.core.WidgetUpdater;
import vitaly.turina.weatherapi.util.NetworkChecker;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UpdateRequestPrefs.isRequestUpdate() && NetworkChecker.getInstance(context).isConnected()) {
            WidgetUpdater.updateAllWidgets(context);
        }
    }
}
