/*
 * Notification settings screen with a daily notification switch, a daily time entry, a bar
 * notification switch, and two lists for the bar notification's theme and information type. Each
 * change goes straight to WeatherSettings or WidgetUpdater, which enables, cancels or restarts the
 * matching notification. The time entry opens a time picker. The picked time is saved and shown,
 * and it is rescheduled when the daily notification is on.
 */
package vitaly.turina.weather.fragment;

import android.preference.Preference;
import android.preference.SwitchPreference;
import android.text.format.DateFormat;

import com.afollestad.materialdialogs.prefs.MaterialListPreference;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.core.WidgetUpdater;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weatherapi.util.DateFormatter;

public class NotificationPreferenceFragment extends BasePreferenceFragment implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	private SwitchPreference dailyNotificationPref;
	private Preference dailyTimePref;
	private SwitchPreference barNotificationPref;
	private MaterialListPreference barNotificationThemePref;
	private MaterialListPreference barNotificationInfoPref;

	@Override
	protected void initPreferences() {
		// These keys must exist in R.xml.notification, which the base onCreate has already loaded.
		dailyNotificationPref = (SwitchPreference) findPreference("prefDailyNotification");
		barNotificationPref = (SwitchPreference) findPreference("prefBarNotification");
		dailyTimePref = findPreference("prefDailyTime");
		barNotificationThemePref = (MaterialListPreference) getPreferenceScreen()
				.findPreference("prefBarNotificationTheme");
		barNotificationInfoPref = (MaterialListPreference) getPreferenceScreen()
				.findPreference("prefBarNotificationInformationType");

		dailyTimePref.setOnPreferenceClickListener(this);

		dailyNotificationPref.setOnPreferenceChangeListener(this);
		barNotificationPref.setOnPreferenceChangeListener(this);
		barNotificationThemePref.setOnPreferenceChangeListener(this);
		barNotificationInfoPref.setOnPreferenceChangeListener(this);

    // The list values are stored as index strings, and "0" is used when nothing is saved. Index 0
    // shows the dark theme and temperature summaries; any other index shows light and conditions.
    updateThemeSummary(Integer.parseInt(PrefsHelper.getInstance()
            .getString("prefBarNotificationTheme", "0")));
    updateInfoSummary(Integer.parseInt(PrefsHelper.getInstance()
        .getString("prefBarNotificationInformationType", "0")));
	}

	@Override
	protected int getPreferencesResId() {
		return R.xml.notification;
	}

	@Override
	protected void updateSummaries() {
		// The summary is rebuilt from the stored milliseconds in the app's current locale. It is
		// called by the base onCreate and again after each picker change.
		long time = WeatherSettings.getInstance().getDailyTime();
		dailyTimePref.setSummary(DateFormatter.formatTimeLocal(time,
				WeatherApplication.currentLocale));
	}

  /**
   * Any value other than 0 counts as light; for example, 1 and 2 both show the light theme
   * summary.
   */
  private void updateThemeSummary(int value) {
    if (value == 0) {
      barNotificationThemePref.setSummary(R.string.theme_dark);
    } else {
      barNotificationThemePref.setSummary(R.string.theme_light);
    }
  }

  private void updateInfoSummary(int value) {
    if (value == 0) {
      barNotificationInfoPref.setSummary(R.string.temperature);
    } else {
      barNotificationInfoPref.setSummary(R.string.conditions);
    }
  }

	/**
	 * Returning true lets the preference store newValue. For the two lists, newValue is the chosen
	 * entry value as a string, for example "1". The bar notification is then disabled and
	 * re-enabled.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		switch (preference.getKey()) {
			case "prefDailyNotification":
				if ((Boolean) newValue) {
					WeatherSettings.getInstance().scheduleDailyNotification();
				} else {
					WidgetUpdater.getInstance(activity).cancelDailyNotification();
				}
				break;
			case "prefBarNotification":
				if ((Boolean) newValue) {
					WeatherSettings.getInstance().enableBarNotification();
				} else {
					WeatherSettings.getInstance().disableBarNotification();
				}
				break;
			case "prefBarNotificationTheme":
        updateThemeSummary(Integer.valueOf(((String) newValue)));
				WeatherSettings.getInstance().disableBarNotification();
				WeatherSettings.getInstance().enableBarNotification();
				break;
			case "prefBarNotificationInformationType":
        updateInfoSummary(Integer.valueOf(((String) newValue)));
				WeatherSettings.getInstance().disableBarNotification();
				WeatherSettings.getInstance().enableBarNotification();
				break;
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		switch (preference.getKey()) {
			case "prefDailyTime":
				// The calendar starts at the saved daily time, so the picker opens on it. The
				// listener changes only the hour and minute, so the stored date and seconds carry
				// over; the picker's second argument is ignored.
				final Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(WeatherSettings.getInstance().getDailyTime());
				TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
						calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						calendar.set(Calendar.MINUTE, minute);
						WeatherSettings.getInstance().setDailyTime(calendar.getTimeInMillis());

						// updateSummaries re-reads the time from WeatherSettings, so it must
						// follow setDailyTime.
						updateSummaries();

						// The daily alarm is set again for the new time.
						if (WeatherSettings.getInstance().isDailyNotificationEnabled())
							WidgetUpdater.getInstance(activity).scheduleDailyNotification();
					}
				};

				TimePickerDialog picker = TimePickerDialog
						.newInstance(timePickerListener, calendar.get(Calendar.HOUR_OF_DAY),
								calendar.get(Calendar.MINUTE),
								DateFormat.is24HourFormat(activity));
				picker.show(getFragmentManager(), "TimePicker");
				break;
		}
		// Returning false leaves default click handling to the preference itself.
		return false;
	}


}
