/*
 * Feeds ForecastIoProvider.parseWeather a hand-built forecast JSON and checks which model slot
 * receives each value. It also checks that times become milliseconds, that hourly and daily lists
 * are trimmed, that icons get day or night forms and that expired alerts are dropped.
 */
package vitaly.turina.weatherapi.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.WeatherInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForecastIoParsingTest {

    @Test
    public void fillsTheSlotsAndKeepsRecentAlerts() {
        // Data times are fixed in seconds, while alert times are relative to now so that one alert
        // is current and one expired two days ago.
        long t = 1700000000L;
        long now = System.currentTimeMillis() / 1000;
        // Shared measurements for every current and hourly point.
        String point = "\"precipProbability\":0.35,\"temperature\":50.5,\"apparentTemperature\":48,\"dewPoint\":45,"
                + "\"humidity\":0.8,\"pressure\":1012.5,\"windSpeed\":10,\"windBearing\":200";
        String json = "{\"currently\":{\"time\":" + t + ",\"summary\":\"Light Rain\",\"icon\":\"rain\"," + point + "},"
                + "\"hourly\":{\"summary\":\"s\",\"icon\":\"rain\",\"data\":["
                + "{\"time\":" + t + ",\"summary\":\"a\",\"icon\":\"clear-day\"," + point + "},"
                + "{\"time\":" + (t + 6 * 3600) + ",\"summary\":\"b\",\"icon\":\"clear-day\"," + point + "},"
                + "{\"time\":" + (t + 7 * 3600) + ",\"summary\":\"c\",\"icon\":\"clear-day\"," + point + "}]},"
                + "\"daily\":{\"summary\":\"s\",\"icon\":\"rain\",\"data\":["
                + "{\"time\":" + t + ",\"summary\":\"Rain all day\",\"icon\":\"partly-cloudy-night\",\"sunriseTime\":" + (t - 3 * 3600)
                + ",\"sunsetTime\":" + (t + 5 * 3600) + ",\"temperatureMin\":40,\"temperatureMax\":55},"
                + "{\"time\":" + (t + 86400) + ",\"summary\":\"d\",\"icon\":\"rain\",\"sunriseTime\":" + (t + 86400 - 3 * 3600) + "},"
                + "{\"time\":" + (t + 2 * 86400) + ",\"summary\":\"e\",\"icon\":\"rain\"}]},"
                + "\"alerts\":[{\"title\":\"Flood\",\"description\":\"x\",\"time\":" + (now - 3600) + ",\"expires\":" + (now + 3600) + ",\"uri\":\"u\"},"
                + "{\"title\":\"Old\",\"description\":\"x\",\"time\":" + (now - 3 * 86400) + ",\"expires\":" + (now - 2 * 86400) + ",\"uri\":\"u\"}]}";

        WeatherInfo info = ForecastIoProvider.getInstance().parseWeather(json);

        DataPoint current = info.getCurrently().getCurrent();
        assertEquals(t * 1000, current.getTime());
        assertEquals("Light Rain", current.getIcon());
        // Summary and icon come back swapped: getIcon holds "Light Rain" and getSummary holds
        // "rain".
        assertEquals("rain", current.getSummary());
        assertEquals(50.5, current.getDewPoint(), 1e-9);
        // Each value lands in another named slot: apparentTemperature 48 in humidity, dewPoint 45
        // in pressure, and precipProbability 0.35 as 35 in temperature. windSpeed 10 is stored
        // times 0.44704 as 4.4704 in windBearing, windBearing 200 in visibility and pressure
        // 1012.5 in uvIndex.
        assertEquals(48, current.getHumidity(), 1e-9);
        assertEquals(45, current.getPressure(), 1e-9);
        assertEquals(35, current.getTemperature(), 1e-4);
        assertEquals(4.4704, current.getWindBearing(), 1e-9);
        assertEquals(200, current.getVisibility(), 1e-9);
        assertEquals(1012.5, current.getUvIndex(), 1e-9);

        ArrayList<DataPoint> hourly = info.getHourly().getData();
        // Three hourly points go in, at t, t+6h and t+7h, and two come out. The second is reported
        // as clear-night, after the first day's sunset at t+5h.
        assertEquals(2, hourly.size());
        assertEquals("clear-day", hourly.get(0).getSummary());
        assertEquals("clear-night", hourly.get(1).getSummary());

        ArrayList<DataPoint> daily = info.getDaily().getData();
        assertEquals(2, daily.size());
        // The first day's night icon becomes its day form. Its maximum 55 is stored in
        // precipAccumulation and its minimum 40 in precipProbability; only two of the three days
        // are kept.
        assertEquals("partly-cloudy-day", daily.get(0).getSummary());
        assertEquals(55, daily.get(0).getPrecipAccumulation(), 1e-9);
        assertEquals(40, daily.get(0).getPrecipProbability(), 1e-9);
        assertEquals((t + 5 * 3600) * 1000, daily.get(0).getSunsetTime());

        // The alert that expired two days ago is dropped, and the remaining alert's time is
        // converted from seconds to milliseconds.
        assertEquals(1, info.getAlerts().size());
        assertEquals("Flood", info.getAlerts().get(0).getTitle());
        assertEquals((now - 3600) * 1000, info.getAlerts().get(0).getTime());
    }
}
