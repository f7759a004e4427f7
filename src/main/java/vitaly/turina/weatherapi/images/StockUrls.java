package vitaly.turina.weatherapi.images;

import java.util.Calendar;
import java.util.TimeZone;

import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.WeatherResources;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;

/**
 * Builds stock image urls and picks default images by time of day.
 */
public class StockUrls {

    // IMAGE HOST
    public static String baseUrl = "http://stock.forecast-images.example";

    /**
     * Hours map to periods as follows: 5-7 early morning, 8-11 late morning, 12-16 afternoon, 17
     * early evening. Any other hour, including midnight to 4, is late evening. The checks run in
     * order, so each hour hits exactly one branch.
     */
    public static int getDayPeriod(Calendar cal) {
        int drawable;
        if(isEarlyMorning(cal)) drawable = WeatherResources.Drawable.default_early_morning;
        else if(isLateMorning(cal)) drawable = WeatherResources.Drawable.default_late_morning;
        else if(isAfternoon(cal)) drawable = WeatherResources.Drawable.default_afternoon;
        else if(isEarlyEvening(cal)) drawable = WeatherResources.Drawable.default_early_evening;
        else drawable = WeatherResources.Drawable.default_late_evening;
        return drawable;
    }

    /**
     * Get the static stock for the Drawable period.
     *
     * @param info    thePlaceInfo
     * @param dataPoint the data point
     * @return drawable res val
     */
    public static int getDayPeriodAt(PlaceInfo info, DataPoint dataPoint) {
        // For an unknown timezone id, TimeZone returns GMT, and the period is then picked by the
        // GMT hour. getTime() must be in epoch milliseconds for setTimeInMillis.
        TimeZone tz = TimeZone.getTimeZone(info.getTimezone());
        Calendar cal = Calendar.getInstance(tz);
        cal.setTimeInMillis(dataPoint.getTime());
        return getDayPeriod(cal);
    }

    /**
     * Build the url for a stock map.
     *
     * @param placeInfo the PlaceInfo detailing the lat/lng + more
     * @param dataPoint the DataPoint containing a summary and more
     * @param dayPoint  the DataPoint holding sunrise and sunset data
     * @return the url to the image, or null if dataPoint is null
     */
    public static String getStockUrl(PlaceInfo placeInfo, DataPoint dataPoint, DataPoint dayPoint) {
        String url = null;

        // dayPoint is read only when dataPoint is non-null, and in that case it must be non-null
        // too.
        if (dataPoint != null) {

            long sunrise = dayPoint.getSunriseTime();
            long sunset = dayPoint.getSunsetTime();

            TimeZone tz = TimeZone.getTimeZone(placeInfo.getTimezone());
            Calendar now = Calendar.getInstance(tz);
            // Unlike getDayPeriodAt, this uses the current time rather than dataPoint's time.
            // Sunrise and sunset are compared with it, so they must be epoch milliseconds.
            long nowMs = now.getTimeInMillis();

            // Night wins over the hour checks. At 06:00 before sunrise the url uses late_evening,
            // not early_morning, and sunset itself already counts as night.
            boolean night = nowMs < sunrise || nowMs >= sunset;

            now.setTimeInMillis(nowMs);
            String condition = WeatherIconMapper.getConditionName(dataPoint.getSummary());

            // Example: 10:00 in daylight gives baseUrl + "/late_morning/" + condition +
            // "/stock.json".
            if (night) {
                url = baseUrl + "/late_evening" + "/" + condition + "/stock.json";
            } else if (isEarlyMorning(now)) {
                url = baseUrl + "/early_morning" + "/" + condition + "/stock.json";
            } else if (isLateMorning(now)) {
                url = baseUrl + "/late_morning" + "/" + condition + "/stock.json";
            } else if (isAfternoon(now)) {
                url = baseUrl + "/afternoon" + "/" + condition + "/stock.json";
            } else if (isEarlyEvening(now)) {
                url = baseUrl + "/early_evening" + "/" + condition + "/stock.json";
            } else {
                url = baseUrl + "/late_evening" + "/" + condition + "/stock.json";
            }
        }

        return url;
    }

    /**
     * Is the current time early morning. Between the hours of 5 AM and 8 AM.
     *
     * @param calendar containing timezone information of the calendar instance
     * @return true if early morning, else false
     */
    private static boolean isEarlyMorning(Calendar calendar) {
        // Early morning
        return getHour(calendar) >= 5 && getHour(calendar) < 8;
    }

    /**
     * Is the current time late morning. Between the hours of 8 AM and 12 PM.
     *
     * @param calendar containing timezone information of the calendar instance
     * @return true if late morning, else false
     */
    private static boolean isLateMorning(Calendar calendar) {
        // 8 - 12
        return getHour(calendar) >= 8 && getHour(calendar) < 12;
    }

    /**
     * Is the current time afternoon. Between the hours of 12 and 17.
     *
     * @param calendar containing timezone information of the calendar instance
     * @return true if afternoon, else false
     */
    private static boolean isAfternoon(Calendar calendar) {
        // 12 - 5
        return getHour(calendar) >= 12 && getHour(calendar) < 17;
    }

    /**
     * Is the current time early evening. Between the hours of 17 and 18.
     *
     * @param calendar containing timezone information of the calendar instance
     * @return true if early, else false
     */
    private static boolean isEarlyEvening(Calendar calendar) {
        // 17 - 18
        return getHour(calendar) >= 17 && getHour(calendar) < 18;
    }



    /**
     * Get the hour of this calendar time.
     *
     * @param calendar containing timezone information of the calendar instance
     * @return the hour of the day (0 - 23)
     */
    private static int getHour(Calendar calendar) {
        // HOUR_OF_DAY follows the calendar's timezone, so callers must set it to the place's zone
        // first.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
