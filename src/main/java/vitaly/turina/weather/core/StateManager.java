/*
 * Builds a time-of-day greeting for the stored user name and remembers which day part has already
 * been greeted. There are three preference flags, one per day part, and each update clears all
 * three with resetDayParts before setting the flag for the current part. updateGreeting gives a
 * greeting only the first time in a day part and null after that. refreshGreeting gives one
 * whenever a name is set and marks the part. buildGreeting computes one without touching the flags
 * or the cache. The context comes from WeatherApplication, so the application must exist before
 * the first getInstance.
 */
package vitaly.turina.weather.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.preferences.WeatherPreferences;

public class StateManager {
    private static StateManager instance;
    /**
     * Cached result of updateGreeting or refreshGreeting; null means there is nothing to show.
     */
    private String greeting;
    private Context context;

    private StateManager() {
        context = WeatherApplication.getInstance();
    }

    public static StateManager getInstance() {
        if (instance == null) {
            instance = new StateManager();
        }
        return instance;
    }

    private void resetDayParts() {
        PrefsHelper.getInstance().setBoolean("prefMorning", false);
        PrefsHelper.getInstance().setBoolean("prefAfternoon", false);
        PrefsHelper.getInstance().setBoolean("prefEvening", false);
    }
    private boolean isMorningShown() {
        return PrefsHelper.getInstance().getBoolean("prefMorning", false);
    }

    private boolean isAfternoonShown() {
        return PrefsHelper.getInstance().getBoolean("prefAfternoon", false);
    }

    private boolean isEveningShown() {
        return PrefsHelper.getInstance().getBoolean("prefEvening", false);
    }

    public String getCachedGreeting() {
        // Recomputes only when the cache is empty, so a greeting stays until something replaces
        // it; a null from updateGreeting is returned as is.
        if (!TextUtils.isEmpty(greeting)) {
        } else {
            updateGreeting();
        }
        return greeting;
    }

    /**
     * Never returns null: gives "Hi" with no user name; otherwise 4 to 11 is morning, 12 to 15
     * afternoon, and all other hours the third string.
     */
    public String buildGreeting() {
        int hour = 0;
        String name = WeatherPreferences.getInstance().getUserName();
        String greeting = "Hi";
        if (!TextUtils.isEmpty(name)) {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 4 && hour < 12) {
                greeting = context.getString(R.string.good_morning, name);
            } else if (hour >= 12 && hour < 16) {
                greeting = context.getString(R.string.good_afternoon, name);
            } else {
                greeting = context.getString(R.string.hi, name);
            }
        }
        return greeting;
    }

    public void updateGreeting() {
        int hour = 0;
        String name = WeatherPreferences.getInstance().getUserName();
        if (!TextUtils.isEmpty(name)) {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // The hour bounds overlap at 16: afternoon is tried first, so at 16 with afternoon
            // already shown the evening branch runs. Example: at 9 with prefMorning false, the
            // flags are cleared, prefMorning is set and the morning text is stored; a second call
            // at 10 finds prefMorning true and stores null.
            if (hour >= 4 && hour < 12 && !isMorningShown()) {
                resetDayParts();
                setMorningShown();
                greeting = context.getString(R.string.good_morning, name);
            } else if (hour >= 12 && hour < 17 && !isAfternoonShown()) {
                resetDayParts();
                setAfternoonShown();
                greeting = context.getString(R.string.good_afternoon, name);
            } else if ((hour >= 16 || hour < 4) && !isEveningShown()) {
                resetDayParts();
                setEveningShown();
                greeting = context.getString(R.string.hi, name);
            } else {
                greeting = null;
            }
        } else {
            greeting = null;
        }
    }

    public void refreshGreeting() {
        int hour = 0;
        String name = WeatherPreferences.getInstance().getUserName();
        if (!TextUtils.isEmpty(name)) {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour >= 4 && hour < 12) {
                resetDayParts();
                setMorningShown();
                greeting = context.getString(R.string.good_morning, name);
            } else if (hour >= 12 && hour < 17) {
                resetDayParts();
                setAfternoonShown();
                greeting = context.getString(R.string.good_afternoon, name);
            } else if (hour >= 16 || hour < 4) {
                resetDayParts();
                setEveningShown();
                greeting = context.getString(R.string.hi, name);
            } else {
                greeting = null;
            }
        } else {
            greeting = null;
        }
    }

    public void ensureGreeting() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Uses 12 to 15 for afternoon, unlike updateGreeting; at 16 the evening branch runs when
        // evening is not yet shown.
        if (hour >= 4 && hour < 12 && !isMorningShown()) {
            resetDayParts();
            // With no user name, updateGreeting sets no flag, so the cleared flags let this branch
            // fire again on the next call.
            updateGreeting();
        } else if (hour >= 12 && hour < 16 && !isAfternoonShown()) {
            resetDayParts();
            updateGreeting();
        } else  if ((hour >= 16 || hour < 4) && !isEveningShown()) {
            resetDayParts();
            updateGreeting();
        }
    }

    public void setMorningShown() {
        PrefsHelper.getInstance().setBoolean("prefMorning", true);
    }

    public void setAfternoonShown() {
        PrefsHelper.getInstance().setBoolean("prefAfternoon", true);
    }

    public void setEveningShown() {
        PrefsHelper.getInstance().setBoolean("prefEvening", true);
    }

}
