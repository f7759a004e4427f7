/*
 * Stores and reads one persisted flag, prefRequestUpdate, through PrefsHelper; it reads as false
 * until set.
 */
package vitaly.turina.weather.core;

import vitaly.turina.weather.drawing.PrefsHelper;

public class UpdateRequestPrefs {

    public static void setRequestUpdate( boolean value ) {
        PrefsHelper.getInstance().setBoolean( "prefRequestUpdate", value);
    }

    public static boolean isRequestUpdate() {

        return PrefsHelper.getInstance().getBoolean("prefRequestUpdate", false);
    }

}
