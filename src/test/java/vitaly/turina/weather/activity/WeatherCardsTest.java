/*
 * Robolectric tests for the cards on each weather page, served from test-places.json with setup
 * done and the current-location page off. openPages saves New York and then London and starts from
 * the splash screen. It builds the main screen from the intent the splash screen launches and
 * returns both page views once their temperatures load. The tests then check the severe-weather
 * banner and the alert list it opens, the air-quality card on each page with its reading, rating
 * and source, and the radar map a tap opens, whose tabs swap the map's tile layer and legend.
 */
package vitaly.turina.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.TileOverlay;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.WeatherPagerAdapter;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weatherapi.model.Alert;
import vitaly.turina.weatherapi.model.PlaceInfo;

public class WeatherCardsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        startServer("test-places.json");
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
    }

    private View[] openPages() throws Exception {
        savePlace("new-york", "New York", 40.7128, -74.006, "America/New_York");
        savePlace("london", "London", 51.5074, -0.1278, "Europe/London");
        // With prefSetup true the splash screen launches the main screen, and its recorded intent
        // is used to build it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WeatherPagerAdapter adapter = (WeatherPagerAdapter) main.getViewPager().getAdapter();
        // Index 0 is New York and index 1 is London, the order they were saved in.
        View[] pages = {adapter.getCachedFragment(0).getView(), adapter.getCachedFragment(1).getView()};
        for (View page : pages) {
            TextView temp = page.findViewById(R.id.tvCurrentTemp);
            assertTrue(waitFor(() -> temp.getText().length() > 0));
        }
        return pages;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void alertBannerOpensTheAlertList() throws Exception {
        long start = System.currentTimeMillis();
        View[] pages = openPages();
        // Only New York carries an alert: London's banner is gone and New York's is visible.
        assertEquals(View.GONE, pages[1].findViewById(R.id.frameAlert).getVisibility());
        View banner = pages[0].findViewById(R.id.frameAlert);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();

        // The banner click records an AlertActivity launch, which is built here from that intent.
        AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = alerts.findViewById(R.id.listView);
        // Asks the adapter directly for row 0 instead of relying on laid-out children.
        View row = list.getAdapter().getView(0, null, list);
        Alert alert = (Alert) list.getAdapter().getItem(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Severe Thunderstorm Warning", text(row, R.id.tvAlert));
        // start minus start mod 3600000 is the start of the hour the test began in, so 10:47:12
        // becomes 10:00:00. The alert time must fall between then and now.
        assertTrue(alert.getTime() >= start - start % 3600000 && alert.getTime() <= System.currentTimeMillis());
        // The row shows the alert time relative to now, formatted the same way the test computes
        // it.
        assertEquals(DateUtils.getRelativeTimeSpanString(alert.getTime()).toString(), text(row, R.id.tvTime));
    }

    @Test
    public void airQualityCardFallsBackToSecondSource() throws Exception {
        View[] pages = openPages();
        View newYork = pages[0].findViewById(R.id.airQualityView);
        View london = pages[1].findViewById(R.id.airQualityView);
        // Waits for both cards, since each is filled separately.
        assertTrue(waitFor(() -> text(newYork, R.id.tvAirQuality).length() > 0 && text(london, R.id.tvAirQuality).length() > 0));
        assertEquals("38", text(london, R.id.tvAirQuality));
        assertEquals(app.getString(R.string.air_good), text(london, R.id.tvTitle));
        // Each card names the source it used: London's reading comes from aqicn.org and New York's
        // from airnowapi.org.
        assertTrue(text(london, R.id.tvPowerBy).contains("aqicn.org"));
        assertEquals("52", text(newYork, R.id.tvAirQuality));
        assertEquals(app.getString(R.string.air_moderate), text(newYork, R.id.tvTitle));
        assertTrue(text(newYork, R.id.tvPowerBy).contains("airnowapi.org"));
        // New York's progress view stays visible even once its reading is shown.
        assertEquals(View.VISIBLE, newYork.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void radarTapOpensMapWhoseTabsSwitchLayerAndLegend() throws Exception {
        View map = openPages()[1].findViewById(R.id.radarView).findViewById(R.id.mapView);
        // Queued main-thread work runs before the touch, so the map view is ready to take it.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on the map, which must open the
        // map screen for London.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("london", ((PlaceInfo) intent.getParcelableExtra("extra_placeinfo")).getPlaceId());

        // The screen is built step by step with an explicit postCreate. visible() is called only
        // after the tabs have been clicked.
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class, intent).create().start().postCreate(null).resume();
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.tabs)).getChildAt(0);
        // Tab 1 and then tab 0 are tapped before the screen is visible, leaving tab 0 selected.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        MapActivity activity = screen.visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // tileOverlay is a private field read by reflection, and its provider's layerName names
        // the active layer.
        TileOverlay overlay = ReflectionHelpers.getField(activity, "tileOverlay");
        assertEquals("precipitation", ReflectionHelpers.getField(overlay.getTileProvider(), "layerName"));
        // The provider must return a tile for a sample request.
        assertNotNull(overlay.getTileProvider().getTile(63, 42, 7));

        // Tab 1 must move the pager to page 1, replace the overlay with the temp layer and show a
        // legend running from -40°C to 40°C.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        overlay = ReflectionHelpers.getField(activity, "tileOverlay");
        assertEquals("temp", ReflectionHelpers.getField(overlay.getTileProvider(), "layerName"));
        assertEquals("40°C", text(activity.getWindow().getDecorView(), R.id.tvTempMax));
        assertEquals("-40°C", text(activity.getWindow().getDecorView(), R.id.tvTempMin));
    }
}
