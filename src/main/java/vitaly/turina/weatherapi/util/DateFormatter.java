/*
 * Static helpers that turn epoch milliseconds into display strings. Each method first resolves a
 * null locale to the device default. It then picks a pattern, and on API 18 and later the date
 * methods pass that pattern to the platform so it comes back in locale order; it then builds a
 * fresh SimpleDateFormat and applies the requested time zone. The time-of-day methods choose a
 * 24-hour or 12-hour pattern from the device setting, read through WeatherConfig's app context.
 * WeatherConfig must therefore be initialised before they are called.
 */
package vitaly.turina.weatherapi.util;

import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import vitaly.turina.weatherapi.WeatherConfig;

public class DateFormatter {

    /**
     * A null or empty timeZoneId leaves the formatter on the device's default zone.
     */
    public static String formatDate(long epochInMillis, String timeZoneId, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        String dateFormatPattern = "EEE, MMMM d"; // Mon, May 2
        // getBestDateTimePattern treats the pattern as a skeleton and returns the same fields
        // ordered for the locale; if it throws, the fixed pattern stays.
        if (isApi18OrLater()) { // API 18 and later offers a very nice pattern generator
            try {
                dateFormatPattern = DateFormat.getBestDateTimePattern(locale, dateFormatPattern);
            } catch (Exception e) {
            }
        }

        // A new formatter per call means no SimpleDateFormat instance is shared between callers or
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern, locale);
        if (!TextUtils.isEmpty(timeZoneId)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }

        return sdf.format(epochInMillis);
    }

    /**
     * No time zone is set, so the time is shown in the device's default zone. In 12-hour mode
     * 15:05 formats as "3:05 pm" after lowercasing.
     */
    public static String formatTimeLocal(final long timeMillis, Locale locale) {
        String pattern;
        // Follows the device 12/24-hour setting.
        pattern = DateFormat.is24HourFormat(WeatherConfig.requireInstance().getAppContext())
                ? "H:mm" // Adding minutes
                : "h:mm a";

        if (locale == null) {
            locale = Locale.getDefault();
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        String formattedTime = sdf.format(timeMillis);
        // Lowercasing turns the AM/PM marker into "am"/"pm"; an empty result becomes "N/A".
        return !TextUtils.isEmpty(formattedTime) ? formattedTime.toLowerCase() : "N/A";
    }

    /**
     * JELLY_BEAN_MR2 is API level 18, the first level offering getBestDateTimePattern.
     */
    private static boolean isApi18OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Shorter version of the date: "Mon, May 2"
     * On API 18 and later dates automatically get localized
     */
    public static String formatShortDate(long epochInMillis, String timeZoneId, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // Before API 18 the abbreviated month "MMM" is used. On 18 and later this full-month value
        // survives only if the skeleton call below throws; otherwise it is replaced by the
        // localized "EEE, MMM d" pattern.
        String dateFormatPattern = isApi18OrLater() ? "EEE, MMMM d" : "EEE, MMM d"; // Mon, May 2
        if (isApi18OrLater()) { // JELLY_BEAN_MR2 and later offers a very nice pattern generator
            try {
                dateFormatPattern = DateFormat.getBestDateTimePattern(locale, "EEE, MMM d");
            } catch (Exception e) {
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern, locale);
        if (!TextUtils.isEmpty(timeZoneId)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }

        return sdf.format(epochInMillis);
    }

    /**
     * Uses full weekday and month names ("EEEE", "MMMM"), localized in the same way as the shorter
     * date methods.
     */
    public static String formatLongDate(long epochInMillis, String timeZoneId, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        String dateFormatPattern = "EEEE, MMMM d"; // Monday, May 2
        if (isApi18OrLater()) { // JELLY_BEAN_MR2 and later offers a very nice pattern generator
            try {
                dateFormatPattern = DateFormat.getBestDateTimePattern(locale, dateFormatPattern);
            } catch (Exception e) {
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern, locale);
        if (!TextUtils.isEmpty(timeZoneId)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }

        return sdf.format(epochInMillis); // Monday, May 2
    }

    public static String formatDayMonth(long epochInMillis, String timeZoneId, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // The fixed pattern is day first, so the second of May gives "02/05". On API 18 and later
        // a month-first locale may reorder it.
        String dateFormatPattern = "dd/MM"; // 02/05
        if (isApi18OrLater()) { // JELLY_BEAN_MR2 and later offers a very nice pattern generator
            try {
                dateFormatPattern = DateFormat.getBestDateTimePattern(locale, dateFormatPattern);
            } catch (Exception e) {
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern, locale);
        if (!TextUtils.isEmpty(timeZoneId)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }

        return sdf.format(epochInMillis); // 02/05
    }

    /**
     * Unlike the date methods, the zone is applied even when the id is empty; TimeZone.getTimeZone
     * falls back to GMT for ids it cannot parse.
     */
    public static String formatWeekday(long timeMillis, String timeZoneId, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("EE", locale);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return sdf.format(timeMillis); // eg., "Mon"
    }

    /**
     * The 12-hour pattern drops the minutes, so 15:00 gives "3 pm". The 24-hour pattern keeps them
     * and gives "15:00".
     */
    public static String formatHour(long timeInMillis, String timeZoneId, Locale locale) {
        String pattern;
        pattern = DateFormat.is24HourFormat(WeatherConfig.requireInstance().getAppContext())
                ? "H:mm"
                : "h a";

        if (locale == null) {
            locale = Locale.getDefault();
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        String formattedTime = sdf.format(timeInMillis);
        return !TextUtils.isEmpty(formattedTime) ? formattedTime.toLowerCase() : "N/A";
    }

    /**
     * Same rules as formatTimeLocal, but shown in the given zone rather than the device default.
     */
    public static String formatTime(long timeMillis, String timeZoneId, Locale locale) {
        String pattern;
        pattern = DateFormat.is24HourFormat(WeatherConfig.requireInstance().getAppContext())
                ? "H:mm" // Adding minutes
                : "h:mm a";

        if (locale == null) {
            locale = Locale.getDefault();
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        String formattedTime = sdf.format(timeMillis);
        return !TextUtils.isEmpty(formattedTime) ? formattedTime.toLowerCase() : "N/A";
    }
}
