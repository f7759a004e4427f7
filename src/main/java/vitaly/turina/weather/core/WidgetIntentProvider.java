/*
 * Finds intents that open an installed clock app and calendar app, once, in the constructor, and
 * the getters hand them out; a getter returns null when nothing was found. The clock lookup first
 * tries the explicit activities in clockActivities in table order. If none resolves, it falls back
 * to the launch intent of the first installed package in clockPackages. The calendar lookup tries
 * two package names in turn. getInstance keeps the first instance, so apps installed later are not
 * seen through it.
 */
package vitaly.turina.weather.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;

public class WidgetIntentProvider {
    /**
     * Set only through the setters, because the constructor's same-named locals shadow these
     * fields.
     */
    private Intent clockIntent, calendarIntent;

    private static WidgetIntentProvider instance;

    private static ArrayList<String> clockPackages = new ArrayList<>();
    /**
     * Each row is label, package, activity class; only the package and class columns are read.
     */
    private static final String[][] clockActivities = new String[][]{
            {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
            {"Standart Alarm Clock 0", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
            {"Standart Alarm Clock 1", "com.android.deskclock", "com.android.deskclock.DeskClock"},
            {"Standart Alarm Clock 2", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"},
            {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
            {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
            {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
            {"Samsung Galaxy Tab S", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.TabletClockPackage"},
            {"Sony Ericsson Xperia Z", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer_WorldClock"},
            {"ASUS Tablets", "com.asus.deskclock", "com.asus.deskclock.DeskClock"},
            {"LG Alarm Clock", "com.lge.clock", "com.lge.clock.DefaultAlarmClockActivity"}};
    static {
        clockPackages.add("com.android.deskclock");
        clockPackages.add("ch.bitspin.timely");
        clockPackages.add("com.alarmclock.xtreme.free");
        clockPackages.add("com.apalon.myclockfree");
        clockPackages.add("com.htc.android.worldclock");
        clockPackages.add("com.asus.deskclock");
        clockPackages.add("com.zdworks.android.zdclock");
        clockPackages.add("com.lenovovitalyle.deskclock");
        clockPackages.add("com.lenovo.deskclock");
        clockPackages.add("com.oppo.alarmclock");
    }

    public WidgetIntentProvider(Context context) {
        final PackageManager pm = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        boolean found = false;
        for (int count = 0; count < clockActivities.length; count++) {
            String pkg = clockActivities[count][1];
            String activity = clockActivities[count][2];
            try {
                ComponentName cn = new ComponentName(pkg, activity);
                // Throws NameNotFoundException when the activity is not installed, which moves the
                // loop to the next row; the first row that resolves wins.
                pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
                // The MAIN/LAUNCHER intent gets this component, so it targets that exact activity.
                intent.setComponent(cn);
                found = true;
                break;
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        try {
            if (!found) {
                // guess next clock
                for (String knowClockPackage : clockPackages) {
                    Intent clockIntent = pm.getLaunchIntentForPackage(knowClockPackage);
                    if (clockIntent != null) {
                        setClockIntent(clockIntent);
                        break;
                    }
                }
            } else {
                // we found something
                setClockIntent(intent);
            }
            // Tried first; com.android.calendar is used only if this package has no launch intent.
            Intent calendarIntent = pm.getLaunchIntentForPackage("com.google.android.calendar");
            if (calendarIntent != null) {
                setCalendarIntent(calendarIntent);
            } else {
                // try to find something else
                calendarIntent = pm.getLaunchIntentForPackage("com.android.calendar");
                if (calendarIntent != null) {
                    setCalendarIntent(calendarIntent);
                }
            }
        } catch (Exception e) {
            // intents stay unset
        }
    }

    /**
     * The context is used only during construction and is not kept.
     */
    public static WidgetIntentProvider getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetIntentProvider(context);
        }
        return instance;
    }

    public Intent getClockIntent() {
        return clockIntent;
    }

    public void setClockIntent(Intent clockIntent) {
        this.clockIntent = clockIntent;
    }

    public Intent getCalendarIntent() {
        return calendarIntent;
    }

    public void setCalendarIntent(Intent calendarIntent) {
        this.calendarIntent = calendarIntent;
    }
}
