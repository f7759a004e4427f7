// Stand-in for the Play Store's in-app billing service: it sells nothing and answers unpaid; only a test may set it paid.
package stub.billing;

import android.app.Activity;

public class BillingStore {
    private static boolean paid = false;

    public static boolean isPaid() {
        return paid;
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static String getPrice(String sku) {
        return null;
    }

    public static void purchase(Activity activity, String sku, int requestCode) {
    }
}
