/*
 * Tests SourceDispatcher against the stub server fed with test-places.json. Each test loads
 * weather for coordinates through a chosen provider and unit and checks that the values come from
 * the nearest place in the file. They also check that a second load is served from the stored
 * copy, that the stored copy is reported on the main thread, and that coordinates far from every
 * place yield no weather.
 */
package vitaly.turina.weatherapi.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;
import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.model2.TemperatureUnit;
import vitaly.turina.weatherapi.util.UnitConverter;

public class SourceDispatcherTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        startServer("test-places.json");
    }

    /**
     * Sets the provider and unit in WeatherConfig, starts a load for a new place with these
     * coordinates and waits for the first onWeatherInfo. It returns that result, which may be
     * null.
     */
    private static WeatherInfo load(WeatherProvider source, TemperatureUnit unit, String id, double lat, double lng) throws Exception {
        WeatherConfig config = WeatherConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setForecastSource(source);
        config.setTemperatureUnit(unit);
        PlaceInfo place = new PlaceInfo();
        place.setPlaceId(id);
        place.setLatitude(lat);
        place.setLongitude(lng);
        List<WeatherInfo> results = new ArrayList<>();
        SourceDispatcher.getInstance().load(false, place, new WeatherCallback() {
            @Override
            public void onPlaceInfo(PlaceInfo placeInfo) {
            }

            @Override
            public void onWeatherInfo(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
                results.add(weatherInfo);
            }
        });
        // A null WeatherInfo still adds an element, so a no-weather result ends the wait too.
        assertTrue(waitFor(() -> !results.isEmpty()));
        return results.get(0);
    }

    private static void assertNewYork(WeatherProvider source, TemperatureUnit unit, boolean alerts) throws Exception {
        // The unit is part of the place id, so the Celsius and Fahrenheit loads in one test use
        // different ids.
        WeatherInfo info = load(source, unit, "ny-" + unit, 40.7128, -74.006);
        // Expected values come from the second entry of "places" in test-places.json.
        JSONObject ny = new JSONObject(new String(Files.readAllBytes(Paths.get(SourceDispatcherTest.class.getClassLoader()
                .getResource("test-places.json").toURI())), "UTF-8")).getJSONArray("places").getJSONObject(1);
        // The expected value is the Fahrenheit conversion whichever unit is configured. The
        // current temperature sits in the dewPoint slot, the daily high in precipAccumulation and
        // the daily low in precipProbability.
        assertEquals(fahrenheit(ny.getJSONObject("current").getDouble("temp")), info.getCurrently().getCurrent().getDewPoint(), 0.01);
        DataPoint hour = info.getHourly().getData().get(0);
        // The file lists hourly temperatures by local hour, so the first hourly point's time is
        // converted to its New York hour and used as the index.
        int localHour = Instant.ofEpochMilli(hour.getTime()).atZone(ZoneId.of("America/New_York")).getHour();
        assertEquals(fahrenheit(ny.getJSONObject("hourly").getJSONArray("temp").getDouble(localHour)), hour.getDewPoint(), 0.01);
        DataPoint today = info.getDaily().getData().get(0);
        assertEquals(fahrenheit(ny.getJSONObject("daily").getJSONArray("high").getDouble(0)), today.getPrecipAccumulation(), 0.01);
        assertEquals(fahrenheit(ny.getJSONObject("daily").getJSONArray("low").getDouble(0)), today.getPrecipProbability(), 0.01);
        if (alerts) {
            assertEquals(ny.getJSONArray("alerts").getJSONObject(0).getString("title"), info.getAlerts().get(0).getTitle());
        }
    }

    private static double fahrenheit(double celsius) {
        return UnitConverter.celsiusToFahrenheit(celsius);
    }

    @Test
    public void forecastIoGivesTheDataOfTheNearestPlace() throws Exception {
        assertNewYork(WeatherProvider.FORECAST_IO, TemperatureUnit.TEMP_C, true);
    }

    @Test
    public void wundergroundGivesTheDataOfTheNearestPlace() throws Exception {
        assertNewYork(WeatherProvider.WEATHER_UNDERGROUND, TemperatureUnit.TEMP_F, true);
    }

    @Test
    public void weatherChannelGivesTheDataOfTheNearestPlaceInEitherUnit() throws Exception {
        assertNewYork(WeatherProvider.THE_WEATHER_CHANNEL, TemperatureUnit.TEMP_C, false);
        assertNewYork(WeatherProvider.THE_WEATHER_CHANNEL, TemperatureUnit.TEMP_F, false);
    }

    @Test
    public void secondLoadWithinTheUpdateIntervalComesFromTheStoredCopy() throws Exception {
        load(WeatherProvider.FORECAST_IO, TemperatureUnit.TEMP_C, "london", 51.5074, -0.1278);
        // Stopping the stub server means the second load can only be answered from what the first
        // one stored.
        StubServer.stop();
        WeatherInfo info = load(WeatherProvider.FORECAST_IO, TemperatureUnit.TEMP_C, "london", 51.5074, -0.1278);
        assertEquals(fahrenheit(11.5), info.getCurrently().getCurrent().getDewPoint(), 0.01);
    }

    @Test
    public void storedCopyOfAPlaceWithoutCoordinatesIsReportedOnceOnTheMainThread() throws Exception {
        WeatherConfig.getInstance(RuntimeEnvironment.getApplication()).setForecastSource(WeatherProvider.FORECAST_IO);
        PlaceInfo place = new PlaceInfo();
        place.setPlaceId("nowhere");
        List<Thread> threads = new ArrayList<>();
        // This overload is called without the boolean, for a place that has an id but no
        // coordinates.
        SourceDispatcher.getInstance().load(place, new WeatherCallback() {
            @Override
            public void onPlaceInfo(PlaceInfo placeInfo) {
            }

            @Override
            public void onWeatherInfo(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
                threads.add(Thread.currentThread());
            }
        });
        assertTrue(waitFor(() -> !threads.isEmpty()));
        // The pause and the main-looper idle give any late or duplicate callback time to run
        // before the count is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void placeFarFromEveryPlaceGetsNoWeather() throws Exception {
        // (0, 0) is far from every place in the file, so the callback receives null.
        assertNull(load(WeatherProvider.FORECAST_IO, TemperatureUnit.TEMP_C, "sea", 0, 0));
    }
}
