/*
 * Chooses the app's UI language and applies it to the default Locale, to the context's resource
 * configuration and to WeatherConfig. The stored index "prefLanguage" picks an entry of
 * R.array.entriesLanguage. Index 0 means automatic: reuse the remembered override, or else match
 * the device locale against the entries. applyLanguage saves its result as the override, so later
 * automatic passes reuse it instead of rescanning, and getInstance returns null until init has
 * run.
 */
package vitaly.turina.weather.drawing;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weatherapi.WeatherConfig;

public class LocaleManager {

    private Context context;
    /**
     * Created once by init, and it keeps the first context it was given.
     */
    private static LocaleManager instance;
    private String languageOverride;

    public LocaleManager(Context context) {
        this.context = context;
    }

    public static LocaleManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new LocaleManager(context);
        }
    }

    public void setLanguageOverride(String languageOverride) {
        this.languageOverride = languageOverride;
    }

    public String getLanguageOverride() {
        return this.languageOverride;
    }


    /**
     * Splits on "-", so "pt-BR" gives Locale("pt", "BR") and "en" gives Locale("en"). Any parts
     * after the second are ignored, and code must not be null.
     */
    public Locale parseLocale(String code) {
        String[] parts = null;
        if (code.contains("-")) {
            parts = code.split("-");
        }
        if (parts == null) {
            return new Locale(code);
        }
        return new Locale(parts[0], parts[1]);
    }

    public void clearLanguageOverride() {
        this.languageOverride = null;
    }

    public void applyLanguage() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        // The index is stored as a string, and a non-numeric value makes parseInt throw.
        int languageIndex = Integer.parseInt(prefsHelper.getString("prefLanguage", "0"));
        String[] languageCodes = this.context.getResources().getStringArray(R.array.entriesLanguage);
        Configuration configuration = this.context.getResources().getConfiguration();
        String code;
        if (languageIndex == 0) {
            String deviceLanguage = WeatherApplication.currentLocale.getLanguage();
            String localCountry = null;
            try {
                localCountry = WeatherApplication.currentLocale.getISO3Country();
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(this.languageOverride)) {
                boolean foundDeviceLocale = false;
                code = null;
                String[] entries = this.context.getResources().getStringArray(R.array.entriesLanguage);
                // The loop starts at 1 and skips the slot that index 0 stands for. Example: with
                // device locale pt_BR and entries "en" and "pt-BR", "en" fails on language.
                // "pt-BR" matches both pt and ISO3 country BRA, so the loop stops with that code.
                for (int j = 1; ; j++) {
                    if (j >= entries.length) {
                        break;
                    }
                    code = entries[j];
                    Locale locale = parseLocale(code);
                    String localeLanguage = locale.getLanguage();
                    String localeCountry = null;
                    try {
                        localeCountry = locale.getISO3Country();
                    } catch (Exception e) {
                    }
                    // An entry without a country matches on language alone. An entry with a
                    // country must also equal the device's ISO3 country, which never happens if
                    // that lookup threw and left it null.
                    if (localeLanguage.equals(deviceLanguage)) {
                        if (!TextUtils.isEmpty(localeCountry)) {
                            if (!localeCountry.equals(localCountry)) {

                            } else {
                                foundDeviceLocale = true;
                                break;
                            }
                        } else {
                            foundDeviceLocale = true;
                            break;
                        }
                    }
                }
                if (!foundDeviceLocale) {
                    // Without a match, code still holds the last entry scanned, so entry 1 is used
                    // instead.
                    code = languageCodes[1];
                }
            } else {
                code = this.languageOverride;
            }
        } else {
            code = languageCodes[languageIndex];
        }
        // An empty result, such as an empty array entry, falls back to "en".
        if (TextUtils.isEmpty(code)) {
            code = "en";
        }
        setLanguageOverride(code);
        Locale locale = parseLocale(code);
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        this.context.getResources().updateConfiguration(configuration, this.context.getResources().getDisplayMetrics());
        WeatherConfig.requireInstance().setLanguage(code);
    }
}
