// Stand-in for the Play Store's in-app billing service: it lists prices, opens its purchase screen for a result and answers unpaid; only a test may set it paid.
package stub.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class BillingStore {
    private static final Map<String, String> PRICES = new HashMap<>();
    private static boolean paid = false;

    static {
        PRICES.put("example.app.weather.6months", "$2.99");
        PRICES.put("example.app.weather.1year", "$4.99");
        PRICES.put("example.app.weather.premium", "$9.99");
    }

    public static boolean isPaid() {
        return paid;
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static String getPrice(String sku) {
        return PRICES.get(sku);
    }

    public static void purchase(Activity activity, String sku, int requestCode) {
        activity.startActivityForResult(new Intent("stub.billing.PURCHASE").putExtra("sku", sku), requestCode);
    }
}
