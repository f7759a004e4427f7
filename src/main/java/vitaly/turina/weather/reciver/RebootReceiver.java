/*
 * Broadcast receiver whose onReceive returns without using its context or intent.
 */
package vitaly.turina.weather.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
