package vitaly.turina.weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.billing.BillingStore;
import stub.server.StubServer;

import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weatherapi.model.PlaceInfo;

/**
 * Shared set-up of the job tests: the stand-in server on a test data file, the setting that points
 * the app at it, waiting for background work, and clearing the app's singletons after each test
 * (Robolectric keeps static fields between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String[] SINGLETONS = {
            "vitaly.turina.weather.drawing.LocaleManager", "vitaly.turina.weather.drawing.PrefsHelper",
            "vitaly.turina.weather.billing.PriceStore", "vitaly.turina.weather.preferences.WeatherPreferences",
            "vitaly.turina.weather.core.WeatherSettings", "vitaly.turina.weather.core.DisplaySettings",
            "vitaly.turina.weather.core.PlaceManager", "vitaly.turina.weather.core.PlaceRepository",
            "vitaly.turina.weather.core.WeatherTextFormatter", "vitaly.turina.weather.core.StateManager",
            "vitaly.turina.weather.core.WidgetIntentProvider", "vitaly.turina.weather.core.FontManager",
            "vitaly.turina.weather.core.WidgetUpdater", "vitaly.turina.weatherapi.util.NetworkChecker",
            "vitaly.turina.weatherapi.util.PreferencesCache", "vitaly.turina.weatherapi.provider.ForecastIoProvider",
            "vitaly.turina.weatherapi.provider.WeatherChannelProvider", "vitaly.turina.weatherapi.provider.WundergroundProvider",
            "vitaly.turina.weatherapi.cache.WeatherCache", "vitaly.turina.weatherapi.images.StockPrefs",
            "vitaly.turina.weatherapi.images.StockLoader", "vitaly.turina.weatherapi.api.TimeZoneApi",
            "vitaly.turina.weatherapi.image.BitmapCache", "vitaly.turina.weatherapi.airquality.provider.AirQualityRouter",
            "vitaly.turina.weatherapi.airquality.provider.AirNowProvider", "vitaly.turina.weatherapi.airquality.provider.AqicnProvider",
            "vitaly.turina.weatherapi.airquality.cache.QualityCache", "vitaly.turina.weatherapi.WeatherConfig",
            "vitaly.turina.weatherapi.loader.SourceDispatcher", "com.google.firebase.database.FirebaseDatabase",
    };

    /**
     * Starts the stand-in server on the test data file (a resource name) and points the app at it.
     */
    protected static void startServer(String resource) throws Exception {
        String file = AppTestBase.class.getClassLoader().getResource(resource).getPath();
        int port = StubServer.start(0, file);
        System.setProperty("weather.server", "http://127.0.0.1:" + port);
    }

    /**
     * Stores a place in the app's place table, as the add-place screen does.
     */
    protected static PlaceInfo savePlace(String id, String name, double lat, double lng, String zone) {
        PlaceInfo place = new PlaceInfo();
        place.setPlaceId(id);
        place.setName(name);
        place.setLatitude(lat);
        place.setLongitude(lng);
        place.setTimezone(zone);
        PlaceRepository.getInstance().savePlace(place);
        return place;
    }

    /**
     * Runs the main looper, letting background threads work, until the condition holds; false on
     * timeout.
     */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return true;
    }

    @After
    public void clearApp() throws Exception {
        StubServer.stop();
        System.clearProperty("weather.server");
        BillingStore.setPaidForTest(false);
        for (String name : SINGLETONS) {
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
