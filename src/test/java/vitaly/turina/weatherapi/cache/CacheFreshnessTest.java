/*
 * Tests when ForecastIoProvider's local copy and WeatherCache's shared copy count as fresh. A
 * local HTTP server stands in for the shared store: it logs each request's method and path and
 * answers every request with one JSON record. That record holds the current createAt and a
 * gzip-compressed {"a":1} weather body. The weather.server system property points the code at this
 * server and is cleared after each test.
 */
package vitaly.turina.weatherapi.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.provider.ForecastIoProvider;
import vitaly.turina.weatherapi.util.GzipUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheFreshnessTest {

    /**
     * Requests in the order received, as "METHOD /path".
     */
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    /**
     * Creation time, in milliseconds, placed in every response; each test sets it before calling
     * the cache.
     */
    private long createAt;
    private PlaceInfo place;

    @Before
    public void setUp() throws Exception {
        WeatherConfig.getInstance(RuntimeEnvironment.getApplication());
        place = new PlaceInfo();
        place.setPlaceId("p1");
        place.setLatitude(48.8566);
        place.setLongitude(2.3522);
        // Port 0 lets the OS pick a free port; the chosen port is read back when setting
        // weather.server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // Newlines are removed from the compressed text so it can sit inside a JSON string
            // literal.
            byte[] body = ("{\"placeId\":\"p1\",\"createAt\":" + createAt + ",\"weather\":\""
                    + GzipUtil.compress("{\"a\":1}").replace("\n", "") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("weather.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("weather.server");
        server.stop(0);
    }

    @Test
    public void localCopyIsFreshOnlyWithinTheUpdateInterval() {
        ForecastIoProvider provider = ForecastIoProvider.getInstance();
        provider.saveWeatherData(place, "{\"a\":1}");
        assertEquals("{\"a\":1}", provider.getCachedWeather(place));
        // A fetch time one minute old is fresh, eleven minutes old is expired, and one minute in
        // the future is also treated as expired.
        provider.saveFetchTime(place, System.currentTimeMillis() - 60000);
        assertFalse(provider.isCacheExpired(place));
        provider.saveFetchTime(place, System.currentTimeMillis() - 11 * 60000);
        assertTrue(provider.isCacheExpired(place));
        provider.saveFetchTime(place, System.currentTimeMillis() + 60000);
        assertTrue(provider.isCacheExpired(place));
    }

    @Test
    public void sharedCopyIsUsedWhileFreshAndRemovedWhenExpired() {
        // One-element array because the callback lambda cannot assign a local variable.
        String[] result = new String[1];
        createAt = System.currentTimeMillis() - 60000;
        WeatherCache.getInstance().loadWeather(WeatherProvider.FORECAST_IO, place, (weather, time) -> result[0] = weather);
        assertEquals("{\"a\":1}", result[0]);

        createAt = System.currentTimeMillis() - 11 * 60000;
        WeatherCache.getInstance().loadWeather(WeatherProvider.FORECAST_IO, place, (weather, time) -> result[0] = weather);
        // An eleven-minute-old shared record must not reach the callback and must be deleted from
        // the server.
        assertNull(result[0]);
        // The first request is the GET made by the first load. Its path combines the provider name
        // with u09tv, the five-character geohash cell of these coordinates checked in GeoKeyTest.
        assertEquals("GET /weatherDatabase/FORECAST_IO/en-u09tv.json", requests.get(0));
        assertTrue(requests.contains("DELETE /weatherDatabase/FORECAST_IO/en-u09tv.json"));
    }
}
