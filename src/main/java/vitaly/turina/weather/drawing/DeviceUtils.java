/*
 * Answers platform questions: API-level thresholds, status and navigation bar heights read from
 * the system's own dimension resources, whether a navigation bar is configured, and whether the
 * screen is off, which shouldPostponeUpdate passes on unchanged.
 */
package vitaly.turina.weather.drawing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;

/**
 * Device and system-bar facts.
 */
public class DeviceUtils {

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean supportsTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean supportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static int getStatusBarHeight(Activity activity) {
        return getSystemDimension(activity.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimension(activity.getResources(), "navigation_bar_height");
    }

    /**
     * Asks the system configuration whether it shows an on-screen navigation bar.
     */
    public static boolean hasNavigationBar() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the flag isn't defined, which counts as no navigation bar; the short
        // circuit keeps getBoolean from being called with that id.
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * With the screen off, updates wait until it comes on again.
     */
    public static boolean isDeviceBusy(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isScreenOn();
    }

    public static boolean shouldPostponeUpdate(Context context) {
        return isDeviceBusy(context);
    }

    /**
     * Looks the named dimension up in the "android" package. getIdentifier gives 0 when it is not
     * there, so a device without that resource gets 0 pixels rather than a
     * Resources.NotFoundException.
     */
    private static int getSystemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
