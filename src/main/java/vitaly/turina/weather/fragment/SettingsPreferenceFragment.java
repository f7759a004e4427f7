/*
 * Main settings screen. Several entries open their own activities on click, while the language
 * list and the name field are handled on change. Summaries show the current language, the user
 * name and the weather data source. Choosing a different language clears the language override and
 * a preferences cache, then restarts MainActivity. A new name is cached and the greeting is
 * refreshed. The data source summary is set in onResume, so it shows a choice made in
 * DataSourceActivity once the user returns.
 */
package vitaly.turina.weather.fragment;

import android.content.Intent;
import android.preference.Preference;
import android.text.TextUtils;

import com.afollestad.materialdialogs.prefs.MaterialEditTextPreference;
import com.afollestad.materialdialogs.prefs.MaterialListPreference;

import java.util.Locale;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.AboutActivity;
import vitaly.turina.weather.activity.DataSourceActivity;
import vitaly.turina.weather.activity.IconSetActivity;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.activity.NotificationActivity;
import vitaly.turina.weather.activity.UnitActivity;
import vitaly.turina.weather.activity.WidgetActivity;
import vitaly.turina.weather.core.StateManager;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.drawing.LocaleManager;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.preferences.WeatherPreferences;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.util.PreferencesCache;

public class SettingsPreferenceFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private Preference unitPref;
    private Preference iconSetPref;
    private MaterialListPreference languagePref;
    private MaterialEditTextPreference namePref;
    private Preference notificationPref;
    private Preference aboutPref;
    private Preference dataSourcePref;

    /**
     * The language is named in its own locale, but the country is named in the default locale. For
     * example, locale de_DE under an English default gives "Deutsch (Germany)". A locale with no
     * country, such as "fr", gives just "français".
     */
    private String getLanguageName(Locale locale) {
        String language = locale.getDisplayLanguage(locale);
        String country = locale.getDisplayCountry();

        return !TextUtils.isEmpty(country) ? language + " (" + country + ")" : language;
    }

    /**
     * newIndex is the position in the language list. It is compared with the stored index, which
     * still holds the previous choice because onPreferenceChange runs before the value is saved.
     * Choosing the current entry does nothing.
     */
    private void changeLanguage(int newIndex) {
        int index = Integer.parseInt(PrefsHelper.getInstance().getString("prefLanguage", "0"));
        if (newIndex == index) {
            return;
        }
        LocaleManager.getInstance().clearLanguageOverride();

        PreferencesCache.peekInstance().clear();
        updateLanguageSummary();

        Intent i = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP with NEW_TASK removes activities above an existing MainActivity, so the
        // screens are recreated. NO_ANIMATION hides the transition.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
    }

    @Override
    protected void initPreferences() {
        unitPref = getPreferenceScreen().findPreference("prefUnit");
        iconSetPref = getPreferenceScreen().findPreference("prefIconSet");
        notificationPref = getPreferenceScreen().findPreference("prefNotification");
        dataSourcePref = getPreferenceScreen().findPreference("prefDataSource");
        languagePref = (MaterialListPreference) getPreferenceScreen().findPreference("prefLanguage");
        namePref = (MaterialEditTextPreference) getPreferenceScreen().findPreference("prefName");
        aboutPref = getPreferenceScreen().findPreference("prefAbout");

        iconSetPref.setOnPreferenceClickListener(this);
        unitPref.setOnPreferenceClickListener(this);
        notificationPref.setOnPreferenceClickListener(this);
        dataSourcePref.setOnPreferenceClickListener(this);
        // The widget entry is not kept in a field, because only its click listener is needed.
        getPreferenceScreen().findPreference("prefWidget").setOnPreferenceClickListener(this);

        languagePref.setOnPreferenceChangeListener(this);
        namePref.setOnPreferenceChangeListener(this);

        languagePref.setPositiveButtonText(getString(R.string.ok));

        aboutPref.setOnPreferenceClickListener(this);
        // This summary is fixed text joining two strings with a comma, not a stored value.
        notificationPref.setSummary(getString(R.string.notification) + ", " + getString(R.string.bar_notification));
    }

    @Override
    protected int getPreferencesResId() {
        return R.xml.settings;
    }

    @Override
    protected void updateSummaries() {
        updateLanguageEntries();
        updateLanguageSummary();
        updateNameSummary();
    }

    /**
     * Entry 0 keeps its raw string from R.array.entriesLanguage. Every later item is parsed as a
     * locale and labelled by getLanguageName. The array needs at least one element for entries[0].
     */
    private void updateLanguageEntries() {
        String[] languages = activity.getResources().getStringArray(R.array.entriesLanguage);
        String[] entries = new String[languages.length];
        entries[0] = languages[0];

        for (int i = 1; i < languages.length; i++) {
            Locale locale = LocaleManager.getInstance().parseLocale(languages[i]);
            entries[i] = getLanguageName(locale);
        }
        languagePref.setEntries(entries);
    }

    private void updateLanguageSummary() {
        // Index 0 shows the default-language text. For any other index, the summary names
        // Locale.getDefault() rather than the selected list entry.
        if (Integer.parseInt(PrefsHelper.getInstance().getString("prefLanguage", "0")) == 0) {
            languagePref.setSummary(R.string.default_language);
        } else {
            languagePref.setSummary(getLanguageName(Locale.getDefault()));
        }
    }

    /**
     * Any provider other than these three leaves the summary as it was.
     */
    private void updateSourceSummary() {
        WeatherProvider provider = WeatherSettings.getInstance().getDataSource();
        if (provider == WeatherProvider.WEATHER_UNDERGROUND) {
            dataSourcePref.setSummary(R.string.source_weather_underground);
        } else if (provider == WeatherProvider.FORECAST_IO) {
            dataSourcePref.setSummary(R.string.source_darksky);
        } else if (provider == WeatherProvider.THE_WEATHER_CHANNEL) {
            dataSourcePref.setSummary(R.string.source_weather_dot_com);
        }
    }

    private void updateNameSummary() {
        namePref.setSummary(WeatherPreferences.getInstance().getUserName());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()) {
            case "prefLanguage":
                // The list stores entry values as strings; for example, "2" becomes index 2.
                int language = Integer.parseInt((String) newValue);
                changeLanguage(language);
                break;
            case "prefName":
                String name = newValue.toString();
                // The name is saved through setCachedUserName, and the summary is read back
                // through getUserName after the greeting refresh.
                WeatherPreferences.getInstance().setCachedUserName(name);
                StateManager.getInstance().refreshGreeting();

                updateNameSummary();
                break;
            default:
                break;
        }
        // Returning true lets the preference persist newValue, including for keys that reach the
        // default case.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each key opens a separate activity. Keys not listed fall through, and false leaves
        // default handling to the preference.
        switch (preference.getKey()) {
            case "prefUnit":
                UnitActivity.launchActivity(activity, UnitActivity.class);
                break;
            case "prefDataSource":
                DataSourceActivity.launchActivity(activity, DataSourceActivity.class);
                break;
            case "prefIconSet":
                IconSetActivity.launchActivity(activity, IconSetActivity.class);
                break;
            case "prefWidget":
                WidgetActivity.launchActivity(activity, WidgetActivity.class);
                break;
            case "prefNotification":
                NotificationActivity.launchActivity(activity, NotificationActivity.class);
                break;
            case "prefAbout":
                AboutActivity.launchActivity(activity, AboutActivity.class);
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only at creation, so a provider picked in
        // DataSourceActivity shows up on return.
        updateSourceSummary();
    }
}
