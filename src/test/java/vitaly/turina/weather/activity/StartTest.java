package vitaly.turina.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.WeatherPagerAdapter;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.fragment.WeatherFragment;
import vitaly.turina.weatherapi.model.PlaceInfo;

public class StartTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        startServer("test-places.json");
    }

    private static void savePlace(String id, String name, double lat, double lng, String zone) {
        PlaceInfo place = new PlaceInfo();
        place.setPlaceId(id);
        place.setName(name);
        place.setLatitude(lat);
        place.setLongitude(lng);
        place.setTimezone(zone);
        PlaceRepository.getInstance().savePlace(place);
    }

    @Test
    public void mainScreenPagesThroughSavedPlaces() throws Exception {
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
        savePlace("london", "London", 51.5074, -0.1278, "Europe/London");
        savePlace("tokyo", "Tokyo", 35.6762, 139.6503, "Asia/Tokyo");

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.getViewPager();
        assertEquals(2, pager.getAdapter().getCount());
        WeatherFragment page = ((WeatherPagerAdapter) pager.getAdapter()).getCachedFragment(0);
        TextView temp = page.getView().findViewById(R.id.tvCurrentTemp);
        assertTrue(waitFor(() -> temp.getText().length() > 0));
        System.out.println("TEMP " + temp.getText());
    }
}
