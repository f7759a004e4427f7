/*
 * Wraps a billing store for purchases and paid status. Static init and connect both copy the price
 * of each of the three product ids into the shared PriceStore; connect also enables purchase, and
 * disconnect disables it again. The premium and ad-free checks both read BillingStore.isPaid.
 */
package vitaly.turina.weather.billing;

import android.app.Activity;
import android.content.Context;

import stub.billing.BillingStore;

import vitaly.turina.weatherapi.util.NetworkChecker;

public class NetworkUtils {
    private static final String[] SKUS = {"example.app.weather.6months", "example.app.weather.1year", "example.app.weather.premium"};
    private boolean connected;

    public NetworkUtils(Context context) {
    }

    public static void init(Context context) {
        loadPrices();
    }

    private static void loadPrices() {
        for (String sku : SKUS) {
            PriceStore.getInstance().setPrice(sku, BillingStore.getPrice(sku));
        }
    }

    public void connect() {
        connected = true;
        loadPrices();
    }

    public void disconnect() {
        connected = false;
    }

    /**
     * Does nothing before connect has run or after disconnect. The context must be an Activity, or
     * the cast throws ClassCastException.
     */
    public void purchase(String sku, Context context) {
        if (connected) {
            BillingStore.purchase((Activity) context, sku, 105);
        }
    }

    /**
     * Runs the task at once on the calling thread and ignores the context.
     */
    public static void whenReady(Context context, Runnable runnable) {
        runnable.run();
    }

    public static boolean isPremium(Context context) {
        return BillingStore.isPaid();
    }

    public static boolean isAdFree(Context context) {
        return isPremium(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkChecker.getInstance(context).isConnected();
    }
}
