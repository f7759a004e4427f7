/*
 * Tests SearchPlaceActivity, which filters places from StubServer's test data as text is typed and
 * saves the row that is picked. Each test starts with London saved, touch mode on and the app
 * pointed at the server. The type helper sets the search text and polls through waitFor until the
 * list holds the expected number of rows, because filtering finishes later and not during setText.
 * The tests follow a pick back into MainActivity, check that a saved place is refused and that a
 * filter with no match gives no rows, and check where the current place row leads when location is
 * off or not granted.
 */
package vitaly.turina.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.WeatherPagerAdapter;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.fragment.WeatherFragment;

public class SearchPlaceTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        startServer("test-places.json");
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        savePlace("london", "London", 51.5074, -0.1278, "Europe/London");
    }

    private static SearchPlaceActivity openSearch() {
        return Robolectric.buildActivity(SearchPlaceActivity.class).setup().get();
    }

    private static ListView type(SearchPlaceActivity search, String text, int expectedRows) throws Exception {
        ((AutoCompleteTextView) search.findViewById(R.id.searchView)).setText(text);
        ListView list = search.findViewById(R.id.listView);
        // Fails the test if the row count does not reach the expected value before waitFor's
        // ten-second timeout; waiting for 0 also needs the old rows to clear.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == expectedRows));
        return list;
    }

    @Test
    public void searchByPartOfANameThenPickAddsAPageWithItsWeather() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar slideToolbar = main.findViewById(R.id.slideView).findViewById(R.id.toolbar);
        // The add action on the slide view's toolbar must start search for a result with request
        // code 100.
        slideToolbar.getMenu().performIdentifierAction(R.id.action_add, 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        SearchPlaceActivity search = Robolectric.buildActivity(SearchPlaceActivity.class, request.intent).setup().get();

        // "yo" matches inside names as well as at their start, so it finds both New York and
        // Tokyo, listed in this order.
        ListView list = type(search, "yo", 2);
        assertEquals("New York, New York, United States", list.getAdapter().getItem(0).toString());
        assertEquals("Tokyo, Tokyo, Japan", list.getAdapter().getItem(1).toString());
        // Picking row 1 stores Tokyo with its time zone and then closes search with RESULT_OK; the
        // store happens in the background, so the test waits for finish.
        list.performItemClick(null, 1, 1);
        assertTrue(waitFor(search::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("Tokyo", PlaceRepository.getInstance().findPlace("tokyo").getName());
        assertEquals("Asia/Tokyo", PlaceRepository.getInstance().findPlace("tokyo").getTimezone());

        // Sending search's result back to MainActivity adds a second page and moves to it, and
        // that page later shows the server's 20°C for Tokyo.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(2, main.getViewPager().getAdapter().getCount());
        assertEquals(1, main.getViewPager().getCurrentItem());
        assertTrue(waitFor(() -> {
            WeatherFragment page = ((WeatherPagerAdapter) main.getViewPager().getAdapter()).getCachedFragment(1);
            return page != null && "20°C".contentEquals(((TextView) page.getView().findViewById(R.id.tvCurrentTemp)).getText());
        }));
    }

    @Test
    public void pickingASavedPlaceSaysSoAndNoMatchListsNothing() throws Exception {
        SearchPlaceActivity search = openSearch();
        ListView list = type(search, "Lon", 1);
        // London is already saved, so picking it shows the exists_place toast and search stays
        // open.
        list.performItemClick(null, 0, 0);
        assertEquals(search.getString(R.string.exists_place), ShadowToast.getTextOfLatestToast());
        assertTrue(!search.isFinishing());

        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        // performFiltering only works out the results; calling it directly never publishes them,
        // so the list keeps its one row until real typing runs the full filter.
        ReflectionHelpers.callInstanceMethod(Filter.class, filter, "performFiltering", ClassParameter.from(CharSequence.class, "Lonzz"));
        assertEquals(1, list.getAdapter().getCount());
        type(search, "Lonzz", 0);
        // Clearing the text brings the list back to one row.
        type(search, "", 1);
    }

    @Test
    public void currentPlaceRowOpensTheLocationOffOrPermissionScreen() throws Exception {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With location off, the current place row, always row 0 here, opens
        // LocationDisableActivity.
        shadowOf(locationManager).setLocationEnabled(false);
        SearchPlaceActivity search = openSearch();
        ListView list = search.findViewById(R.id.listView);
        assertEquals(search.getString(R.string.current_place), list.getAdapter().getItem(0).toString());
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(LocationDisableActivity.class.getName(), next.getComponent().getClassName());
        LocationDisableActivity off = Robolectric.buildActivity(LocationDisableActivity.class, next).setup().get();
        assertEquals(off.getString(R.string.location_disable), ((TextView) off.findViewById(R.id.tvTitle)).getText().toString());

        // With location on and no location permission granted in this test, the same row opens
        // LocationPermissionActivity.
        shadowOf(locationManager).setLocationEnabled(true);
        list.performItemClick(null, 0, 0);
        next = shadowOf(search).getNextStartedActivity();
        assertEquals(LocationPermissionActivity.class.getName(), next.getComponent().getClassName());
        LocationPermissionActivity permission = Robolectric.buildActivity(LocationPermissionActivity.class, next).setup().get();
        // The button there starts search for a result with the same request code 100 that
        // MainActivity uses, and it closes the permission screen.
        permission.findViewById(R.id.btn).performClick();
        ShadowActivity.IntentForResult manual = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(SearchPlaceActivity.class.getName(), manual.intent.getComponent().getClassName());
        assertEquals(100, manual.requestCode);
        assertTrue(permission.isFinishing());
    }
}
