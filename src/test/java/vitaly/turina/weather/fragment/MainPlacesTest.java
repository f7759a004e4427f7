/*
 * Robolectric tests of the places on the main screen: the current-location page, the path taken
 * when location is refused, the side drawer list, and the evening greeting. setUp serves
 * test-places.json, marks setup as done and puts the instrumentation in touch mode. Tests save
 * places, build MainActivity, and read pages through the adapter's fragment cache or rows through
 * the drawer's RecyclerView, while deleteRow drives a row's overflow menu. Several tests check
 * results in PlaceRepository and PlaceManager as well as in the views.
 */
package vitaly.turina.weather.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.activity.SearchPlaceActivity;
import vitaly.turina.weather.adapter.SlideAdapter;
import vitaly.turina.weather.adapter.SwipeCallback;
import vitaly.turina.weather.adapter.WeatherPagerAdapter;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.drawing.PrefsHelper;

public class MainPlacesTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        startServer("test-places.json");
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Returns the cached fragment at that pager position, which may not have loaded its data yet.
     */
    private static WeatherFragment page(MainActivity main, int position) {
        return ((WeatherPagerAdapter) main.getViewPager().getAdapter()).getCachedFragment(position);
    }

    @Test
    public void currentLocationNearAPlaceShowsItsNameAndWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location is granted and a GPS fix is set near central London, stamped with the current
        // time.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.51);
        fix.setLongitude(-0.12);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WeatherFragment page = page(main, 0);
        // Page 0 must be the current-location fragment.
        assertTrue(page instanceof CurrentLocationFragment);
        TextView temp = page.getView().findViewById(R.id.tvCurrentTemp);
        assertTrue(waitFor(() -> "12°C".contentEquals(temp.getText())));
        assertEquals("London", ((TextView) page.getView().findViewById(R.id.tvPlace)).getText().toString());
        // The resolved place is stored under id -1 with the nearby place's name.
        assertEquals("London", PlaceRepository.getInstance().findPlace("-1").getName());
    }

    @Test
    public void permissionRefusedWithNoCoordinatesOpensSearch() throws Exception {
        // Location is not granted here, so the main screen asks for it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> shadowOf(main).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Refusing, with no saved coordinates to fall back on, must send the user to search.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // The search screen is started for a result with request code 100 and the manual-add
        // extra.
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchPlaceActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(100, search.requestCode);
        assertTrue(search.intent.hasExtra("extra_manual_add_locations"));
    }

    @Test
    public void sideListSelectsReordersAndDeletesPlaces() throws Exception {
        savePlace("london", "London", 51.5074, -0.1278, "Europe/London");
        savePlace("tokyo", "Tokyo", 35.6762, 139.6503, "Asia/Tokyo");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        RecyclerView list = main.findViewById(R.id.slideView).findViewById(R.id.recycleView);
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        // Three rows: the current location plus the two saved places.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        // After the notification state is marked dismissed and the screen is paused and resumed,
        // the list must have exactly one item decoration.
        WeatherSettings.NotificationState.setDismissed(true);
        screen.pause().resume();
        assertEquals(1, list.getItemDecorationCount());
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        TextView temp = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCurrentTemp);
        assertTrue(waitFor(() -> "12°C".contentEquals(temp.getText())));

        // Tapping row 1 selects pager page 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemView).performClick();
        assertEquals(1, main.getViewPager().getCurrentItem());

        // Drives the drag helper directly: onMove moves row 1 onto row 0 and clearView ends the
        // drag. Reloading PlaceManager then shows the saved order is Tokyo first, then London.
        SwipeCallback drag = new SwipeCallback((SlideAdapter) list.getAdapter());
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        drag.clearView(list, list.findViewHolderForAdapterPosition(0));
        PlaceManager.getInstance().loadPlaces();
        assertEquals("tokyo", PlaceManager.getInstance().getPlaces().get(0).getPlaceId());
        assertEquals("london", PlaceManager.getInstance().getPlaces().get(1).getPlaceId());

        // Deleting row 2 turns the current-location page off instead of removing place -1.
        deleteRow(list, 2);
        assertTrue(PrefsHelper.getInstance().getBoolean("prefTurnOffCurrentPlace", false));
        assertNotNull(PlaceRepository.getInstance().findPlace("-1"));
        // Deleting row 1 removes London, leaving one page.
        deleteRow(list, 1);
        assertNull(PlaceRepository.getInstance().findPlace("london"));
        assertEquals(1, main.getViewPager().getAdapter().getCount());
        // Deleting the last row is refused with a toast, and Tokyo stays.
        deleteRow(list, 0);
        assertEquals(main.getString(R.string.toast_delete_location), ShadowToast.getTextOfLatestToast());
        assertNotNull(PlaceRepository.getInstance().findPlace("tokyo"));
    }

    /**
     * Waits for the row's holder, taps its more icon, picks the popup's first item, and runs
     * queued main-thread work so the deletion is done before the caller checks.
     */
    private static void deleteRow(RecyclerView list, int position) throws Exception {
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivMore).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void greetsByNameOnTheFirstPageInTheEvening() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Picks a whole-hour offset that makes the local hour 20. With UTC hour 10:
        // (20-10+36)%24-12 = 10. With UTC hour 23: 33%24-12 = -3, and 23-3 = 20. The +36 keeps the
        // dividend positive, and the -12 keeps the offset between -12 and 11.
        int offset = (20 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "evening"));
        try {
            PrefsHelper.getInstance().setString("prefName", "Anna");
            savePlace("london", "London", 51.5074, -0.1278, "Europe/London");
            PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The title must show the greeting with the stored name.
            assertTrue(waitFor(() -> main.getString(R.string.hi, "Anna").contentEquals(main.getTitleView().getText())));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
