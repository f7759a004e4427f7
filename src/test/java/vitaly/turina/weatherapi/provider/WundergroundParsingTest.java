/*
 * Feeds WundergroundProvider.parseWeather one JSON response with a current observation, one hourly
 * entry, two simple forecast days, four text forecast entries and one alert, then checks where
 * each value lands in the returned WeatherInfo. Fixed epochs give exact times, while the alert is
 * timed around the real clock so that it stays current whenever the test runs. A second parse,
 * with the hourly section renamed, checks that the current and daily data are still filled.
 */
package vitaly.turina.weatherapi.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.WeatherInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WundergroundParsingTest {

    @Test
    public void fillsTheSlotsPairsDayAndNightTextAndKeepsRecentAlerts() {
        long now = System.currentTimeMillis() / 1000;
        // Both forecast days share this one fragment, so they carry the same high, low, pop and
        // icon, and only their date epochs tell them apart.
        String day = "\"high\":{\"fahrenheit\":\"62\"},\"low\":{\"fahrenheit\":\"48\"},\"pop\":20,"
                + "\"icon_url\":\"http://icons.example/k/partlycloudy.gif\",\"icon\":\"partlycloudy\"";
        String json = "{\"response\":{},"
                + "\"current_observation\":{\"local_epoch\":\"1700000000\",\"weather\":\"Overcast\",\"UV\":\"-1\","
                + "\"icon_url\":\"http://icons.example/k/cloudy.gif\",\"icon\":\"cloudy\",\"relative_humidity\":\"65%\","
                + "\"wind_degrees\":90,\"temp_f\":60.1,\"feelslike_f\":\"59\",\"dewpoint_f\":50,\"visibility_mi\":\"10.0\","
                + "\"wind_mph\":10,\"pressure_mb\":\"1015\",\"local_tz_long\":\"Europe/Paris\"},"
                + "\"hourly_forecast\":[{\"FCTTIME\":{\"epoch\":\"1700003600\"},\"condition\":\"Rain\","
                + "\"icon_url\":\"http://icons.example/k/rain.gif\",\"icon\":\"rain\",\"temp\":{\"english\":\"58\"},"
                + "\"dewpoint\":{\"english\":\"50\"},\"feelslike\":{\"english\":\"57\"},\"qpf\":{\"english\":\"0.1\"},"
                + "\"pop\":\"70\",\"uvi\":\"2\",\"humidity\":\"80\"}],"
                + "\"sun_phase\":{\"sunrise\":{\"hour\":\"7\",\"minute\":\"30\"},\"sunset\":{\"hour\":\"17\",\"minute\":\"10\"}},"
                + "\"moon_phase\":{\"percentIlluminated\":\"45\",\"phaseofMoon\":\"Waxing Crescent\"},"
                + "\"forecast\":{\"txt_forecast\":{\"forecastday\":["
                + "{\"fcttext\":\"D0\",\"fcttext_metric\":\"D0m\"},{\"fcttext\":\"N0\",\"fcttext_metric\":\"N0m\"},"
                + "{\"fcttext\":\"D1\",\"fcttext_metric\":\"D1m\"},{\"fcttext\":\"N1\",\"fcttext_metric\":\"N1m\"}]},"
                + "\"simpleforecast\":{\"forecastday\":[{\"date\":{\"epoch\":\"1700000000\"}," + day + "},"
                + "{\"date\":{\"epoch\":\"1700086400\"}," + day + "}]}},"
                + "\"alerts\":[{\"description\":\"Wind Advisory\",\"message\":\"m\",\"date_epoch\":\"" + (now - 3600)
                + "\",\"expires_epoch\":\"" + (now + 3600) + "\"}]}";

        WeatherInfo info = WundergroundProvider.getInstance().parseWeather(json);

        DataPoint current = info.getCurrently().getCurrent();
        // This is the local_epoch string in seconds, times 1000.
        assertEquals(1700000000000L, current.getTime());
        assertEquals("Overcast", current.getIcon());
        assertEquals("cloudy", current.getSummary());
        assertEquals(60.1, current.getDewPoint(), 1e-9);
        // This is the humidity string "65%" as a fraction.
        assertEquals(0.65, current.getCloudCover(), 1e-9);
        assertEquals(0, current.getNearestStormDistance(), 1e-9);
        // 4.4704 is 10 mph times 0.44704 metres per second per mph.
        assertEquals(4.4704, current.getWindBearing(), 1e-9);
        assertEquals(1015, current.getUvIndex(), 1e-9);

        DataPoint hour = info.getHourly().getData().get(0);
        assertEquals("rain", hour.getSummary());
        assertEquals(70, hour.getTemperature(), 1e-4);
        assertEquals(58, hour.getDewPoint(), 1e-9);

        DataPoint tomorrow = info.getDaily().getData().get(1);
        assertEquals("partlycloudy", tomorrow.getSummary());
        assertEquals(62, tomorrow.getPrecipAccumulation(), 1e-9);
        assertEquals(48, tomorrow.getPrecipProbability(), 1e-9);
        // Text forecast entries come in day/night pairs, so forecast day 1 takes entries 2 and 3
        // (D1 and N1), and its metric text comes from the same two entries.
        assertEquals("D1", tomorrow.getDaySummary());
        assertEquals("D1m", tomorrow.getDaySummaryMetric());
        assertEquals("N1", tomorrow.getNightSummary());
        assertEquals("N1m", tomorrow.getNightSummaryMetric());

        assertEquals(1, info.getAlerts().size());
        // This is the alert's date_epoch in milliseconds. The alert began an hour before the parse
        // and expires an hour after it, so it is kept.
        assertEquals((now - 3600) * 1000, info.getAlerts().get(0).getTime());

        // Renaming the key removes the hourly section without touching the rest of the text.
        WeatherInfo withoutHours = WundergroundProvider.getInstance().parseWeather(json.replace("\"hourly_forecast\"", "\"other\""));
        assertEquals(60.1, withoutHours.getCurrently().getCurrent().getDewPoint(), 1e-9);
        assertEquals(2, withoutHours.getDaily().getData().size());
    }
}
