/*
 * Answers whether the device has a connected active network. getInstance keeps the first Context
 * it receives, and later calls reuse it and ignore their argument.
 */
package vitaly.turina.weatherapi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    private static NetworkChecker instance;
    private Context context;
    private ConnectivityManager connectivityManager;

    public NetworkChecker(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkChecker getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkChecker(context);
        }
        return instance;
    }

    public boolean isConnected() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, such as in airplane mode, reports false rather than throwing.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
