/*
 * Robolectric tests of the launch path and the main pager, each backed by a local server loaded
 * with a JSON fixture. They follow a fresh install from the splash screen through the welcome
 * screen, whose unit and data-source presets then show on the main pages, and a later start that
 * goes straight to the main screen. Other tests check how the current-location page is added,
 * removed and skipped when an intent carries a place id, and how detail cards format their values.
 * next() pops launched intents from the application shadow, and page() waits for a pager page to
 * load before its views are read.
 */
package vitaly.turina.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.WeatherPagerAdapter;
import vitaly.turina.weather.core.DisplaySettings;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.fragment.CurrentLocationFragment;
import vitaly.turina.weatherapi.WeatherProvider;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fails unless a launch is recorded, then pops it, so successive calls return launches in
     * order.
     */
    private Intent next() throws InterruptedException {
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the page from the adapter's fragment cache and waits until its temperature is filled,
     * so callers only read views of a loaded page.
     */
    private static View page(MainActivity main, int position) throws InterruptedException {
        View page = ((WeatherPagerAdapter) main.getViewPager().getAdapter()).getCachedFragment(position).getView();
        assertTrue(waitFor(() -> text(page, R.id.tvCurrentTemp).length() > 0));
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartWelcomesThenMainPagesPlacesInPresetUnits() throws Exception {
        startServer("start-places.json");
        // With the current place off, the pager holds only Chicago and Madrid, in the order they
        // are saved.
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
        savePlace("chicago", "Chicago", 41.8781, -87.6298, "America/Chicago");
        savePlace("madrid", "Madrid", 40.4168, -3.7038, "Europe/Madrid");

        // No setup flag is stored, so the splash screen must route to the welcome screen and must
        // have recorded the display size first.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = next();
        assertEquals(WelcomeActivityNew.class.getName(), intent.getComponent().getClassName());
        assertTrue(DisplaySettings.getInstance().hasSize());
        WelcomeActivityNew welcome = Robolectric.buildActivity(WelcomeActivityNew.class, intent).setup().get();
        // The presets arrive later, so the test waits for temperature unit 0 and the
        // THE_WEATHER_CHANNEL source. Unit 0 is why the main pages below read °F.
        assertTrue(waitFor(() -> WeatherSettings.getInstance().getTemperatureUnit() == 0
                && WeatherSettings.getInstance().getDataSource() == WeatherProvider.THE_WEATHER_CHANNEL));

        ((ViewPager) welcome.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The first tap, on page 1 with the name field empty, must animate the name field and
        // launch nothing.
        welcome.findViewById(R.id.btnGetStart).performClick();
        assertNotNull(welcome.findViewById(R.id.tvName).getAnimation());
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Runs queued main-thread work before a name is typed. The second tap then launches the
        // main screen.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) welcome.findViewById(R.id.etName)).setText("Ann");
        welcome.findViewById(R.id.btnGetStart).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
        // Two pages, because the current-location page is turned off.
        assertEquals(2, main.getViewPager().getAdapter().getCount());
        assertEquals("23°F", text(page(main, 0), R.id.tvCurrentTemp));
        main.getViewPager().setCurrentItem(1);
        View madrid = page(main, 1);
        assertEquals("59°F", text(madrid, R.id.tvCurrentTemp));
        assertEquals("Clear", text(madrid, R.id.tvShortInfo));
        // Madrid's detail text, hourly list and day1 card all follow the Fahrenheit preset: the
        // full text ends in °F, while the first hour and day1's maximum drop the unit letter.
        assertTrue(text(madrid, R.id.tvFullInfo).endsWith("°F."));
        assertEquals("59°", text(((RecyclerView) madrid.findViewById(R.id.recycleView)).getChildAt(0), R.id.tvTemp));
        assertEquals("61°", text(madrid.findViewById(R.id.day1), R.id.tvTempMax));
        // The toolbar title follows the selected page to the place name, and the clock takes that
        // place's time zone.
        assertTrue(waitFor(() -> "Madrid".contentEquals(main.getTitleView().getText())));
        assertEquals("Europe/Madrid", main.getClockView().getTimeZone());

        // A second start, after the welcome screen has finished, goes from splash straight to the
        // main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void welcomeInBritainPresetsBritishUnits() throws Exception {
        startServer("test-places.json");
        // Only the welcome screen runs. With this fixture it presets distance unit 1 and
        // temperature unit 1, unlike the start-places run, where temperature unit is 0.
        Robolectric.buildActivity(WelcomeActivityNew.class).setup();
        assertTrue(waitFor(() -> WeatherSettings.getInstance().getDistanceUnit() == 1));
        assertEquals(1, WeatherSettings.getInstance().getTemperatureUnit());
    }

    @Test
    public void currentLocationPageComesFirstUnlessTurnedOffAndPlaceIdSelectsPage() throws Exception {
        startServer("test-places.json");
        // Setup is done and the current place is left on, so page 0 is the current-location
        // fragment and the saved places follow it.
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        PlaceRepository.getInstance().getPlaces();
        savePlace("london", "London", 51.5074, -0.1278, "Europe/London");
        savePlace("tokyo", "Tokyo", 35.6762, 139.6503, "Asia/Tokyo");

        Intent intent = new Intent(app, MainActivity.class).putExtra("extra_placeId", "tokyo");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        WeatherPagerAdapter adapter = (WeatherPagerAdapter) main.getViewPager().getAdapter();
        // Three pages: current location, London, Tokyo. The place id extra moves the pager to
        // Tokyo at index 2.
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof CurrentLocationFragment);
        assertEquals(2, main.getViewPager().getCurrentItem());

        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
        // refreshPlaces updates the same adapter after the preference flip, dropping the
        // current-location page.
        main.refreshPlaces();
        assertEquals(2, adapter.getCount());
        assertFalse(adapter.getItem(0) instanceof CurrentLocationFragment);
        // A new intent selects by id again. London is now at index 0 because the current-location
        // page is gone.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("extra_placeId", "london"));
        assertEquals(0, main.getViewPager().getCurrentItem());
    }

    @Test
    public void detailCardsShowPercentKilometresAndRainChance() throws Exception {
        startServer("test-places.json");
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
        savePlace("london", "London", 51.5074, -0.1278, "Europe/London");

        View london = page(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        // Waits for the temperature view to be visible as well as filled before the cards are
        // read.
        assertTrue(waitFor(() -> london.findViewById(R.id.tvCurrentTemp).getVisibility() == View.VISIBLE));
        assertEquals("12°C", text(london, R.id.tvCurrentTemp));
        // Humidity is formatted with a space before the percent sign and visibility in kilometres,
        // and day 2's rain-chance view must be shown.
        assertEquals("62 %", text(london.findViewById(R.id.itemHumidity), R.id.tvInfo));
        assertEquals("10 km", text(london.findViewById(R.id.itemVisibility), R.id.tvInfo));
        assertEquals(View.VISIBLE, london.findViewById(R.id.day2).findViewById(R.id.tvPop).getVisibility());
    }
}
