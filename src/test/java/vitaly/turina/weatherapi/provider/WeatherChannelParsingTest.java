/*
 * Builds a metric feed in JSON with a current observation, one hourly entry and two daily entries,
 * all timed from the current clock. It passes the feed to WeatherChannelProvider.parseWeather and
 * checks the converted values in the returned WeatherInfo. The iso helper makes the quoted
 * timestamps the feed carries, and the Celsius setting on WeatherConfig is made before any parse.
 * A last parse checks that giving one night temperature for two days yields null.
 */
package vitaly.turina.weatherapi.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.model2.TemperatureUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherChannelParsingTest {

    /**
     * Turns epoch seconds into a quoted JSON string, such as "1970-01-01T00:00:00+0000" for 0. The
     * seconds are multiplied by 1000 because SimpleDateFormat takes milliseconds, and GMT keeps
     * the output independent of the host zone.
     */
    private static String iso(long epochSeconds) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return "\"" + df.format(epochSeconds * 1000) + "\"";
    }

    @Test
    public void metricFeedIsStoredInFahrenheitMilesAndMetresPerSecond() {
        WeatherConfig.getInstance(RuntimeEnvironment.getApplication()).setTemperatureUnit(TemperatureUnit.TEMP_C);
        // This is kept in whole seconds because the timestamps carry no fractions of a second, so
        // the observation time can be compared exactly as now * 1000 below.
        long now = System.currentTimeMillis() / 1000;
        String json = "{\"vt1observation\":{\"temperature\":10,\"feelsLike\":8,\"dewPoint\":5,\"visibility\":16.09344,"
                + "\"humidity\":65,\"uvIndex\":2,\"windSpeed\":36,\"windDirDegrees\":270,\"icon\":\"26\",\"altimeter\":1013.2,"
                + "\"phrase\":\"Cloudy\",\"observationTime\":" + iso(now) + "},"
                + "\"vt1hourlyforecast\":{\"processTime\":[" + iso(now + 3600) + "],\"temperature\":[9],\"precipPct\":[40],"
                + "\"uvIndex\":[0],\"icon\":[\"11\"],\"windSpeed\":[20],\"windDirDegrees\":[250],\"phrase\":[\"Showers\"],\"dayInd\":[\"N\"]},"
                + "\"vt1dailyForecast\":{\"sunrise\":[" + iso(now - 7200) + "," + iso(now + 79200) + "],"
                + "\"sunset\":[" + iso(now + 7200) + "," + iso(now + 93600) + "],\"validDate\":[" + iso(now) + "," + iso(now + 86400) + "],"
                + "\"day\":{\"temperature\":[12,null],\"precipPct\":[30,60],\"icon\":[\"26\",\"11\"],\"narrative\":[\"Cloudy day\",\"Showers\"]},"
                + "\"night\":{\"temperature\":[4,5],\"narrative\":[\"Cloudy night\",\"Rain night\"]}}}";

        WeatherInfo info = WeatherChannelProvider.getInstance().parseWeather(json);

        DataPoint current = info.getCurrently().getCurrent();
        assertEquals(now * 1000, current.getTime());
        assertEquals("cloudy", current.getSummary());
        // 50 is 10 in Fahrenheit: 10 × 9 / 5 + 32.
        assertEquals(50, current.getDewPoint(), 1e-9);
        // 36 divided by 3.6 is 10 metres per second.
        assertEquals(10, current.getWindSpeed(), 1e-3);
        assertEquals(10, current.getWindBearing(), 1e-6);
        assertEquals(0.65, current.getCloudCover(), 1e-9);
        assertEquals(1013.2, current.getUvIndex(), 1e-9);

        DataPoint hour = info.getHourly().getData().get(0);
        assertEquals("rain-night", hour.getSummary());
        assertEquals(40, hour.getTemperature(), 1e-4);
        // 5.5556 is the hourly windSpeed of 20 divided by 3.6.
        assertEquals(5.5556, hour.getWindBearing(), 1e-4);

        // Index 1 is the second daily entry, whose day temperature is null in the feed.
        DataPoint tomorrow = info.getDaily().getData().get(1);
        assertTrue(Double.isNaN(tomorrow.getPrecipAccumulation()));
        // 41 is the second night temperature, 5, in Fahrenheit: 5 × 9 / 5 + 32.
        assertEquals(41, tomorrow.getPrecipProbability(), 1e-9);
        assertEquals("Showers", tomorrow.getDaySummary());
        assertEquals("Rain night", tomorrow.getNightSummary());

        assertNull(WeatherChannelProvider.getInstance().parseWeather(json.replace("\"temperature\":[4,5]", "\"temperature\":[4]")));
    }
}
