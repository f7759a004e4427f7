/*
 * Robolectric tests that drive the home-screen weather widgets end to end. Each test binds a
 * widget id in the shadow AppWidgetManager, picks a place in WidgetConfigureActivity and then
 * polls the widget's inflated view until the weather layout or the empty state appears. setUp
 * starts the stub server with test-places.json, turns the current-place entry off and stores three
 * places; the last, at (10, 10), gets no weather. Text drawn into ImageViews is checked by
 * rendering candidate strings with TextRenderer and comparing pixel alpha, so one helper checks
 * both TextView and ImageView slots.
 */
package vitaly.turina.weather.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.AlertActivity;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.activity.UnitActivity;
import vitaly.turina.weather.activity.WidgetConfigureActivity;
import vitaly.turina.weather.core.FontManager;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.drawing.TextRenderer;
import vitaly.turina.weatherapi.model.PlaceInfo;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's widget manager; getViewFor gives the view a widget id currently shows,
     * and stays null until the first update has been drawn.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * Widget ids handed out by configure, starting at 1, so the id bound last in a test is nextId
     * - 1.
     */
    private int nextId = 1;

    @Before
    public void setUp() throws Exception {
        startServer("test-places.json");
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
        savePlace("london", "London", 51.5074, -0.1278, "Europe/London");
        savePlace("new-york", "New York", 40.7128, -74.006, "America/New_York");
        savePlace("nowhere", "Nowhere", 10, 10, "UTC");
    }

    /**
     * Binds a fresh id to the provider, opens the configure screen for it and taps the row whose
     * place name matches. It then requires the activity to finish with RESULT_OK and echo the same
     * id.
     */
    private int configure(Class<? extends AppWidgetProvider> kind, String place) {
        int id = nextId++;
        host.bindAppWidgetId(id, new ComponentName(app, kind));
        WidgetConfigureActivity configure = Robolectric.buildActivity(WidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ListView list = configure.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            // Every row whose name matches is clicked, not just the first; if no row matches, the
            // result-code assertion below fails.
            if (place.equals(((PlaceInfo) list.getItemAtPosition(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        return id;
    }

    /**
     * Waits until the widget has been drawn at all, whichever of its states it shows.
     */
    private View shown(int id) throws Exception {
        assertTrue(waitFor(() -> host.getViewFor(id) != null));
        return host.getViewFor(id);
    }

    /**
     * Waits for the loaded state: weatherView visible and emptyView gone. It polls the view again
     * on each try because an update can replace the view.
     */
    private View weather(int id) throws Exception {
        assertTrue(waitFor(() -> host.getViewFor(id) != null
                && host.getViewFor(id).findViewById(R.id.weatherView).getVisibility() == View.VISIBLE
                && host.getViewFor(id).findViewById(R.id.emptyView).getVisibility() == View.GONE));
        return host.getViewFor(id);
    }

    /**
     * Checks a TextView case-insensitively with contains. For an ImageView it searches for a
     * rendering of the text that matches the image's bitmap.
     */
    private boolean shows(View widget, int viewId, String text) {
        View view = widget.findViewById(viewId);
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().toUpperCase().contains(text.toUpperCase());
        }
        // The candidate text is rendered in the light and then the medium font at each size from 1
        // to 119. Only renders with exactly the image's width and height are compared.
        Bitmap image = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        for (String font : new String[]{"light", "medium"}) {
            for (int size = 1; size < 120; size++) {
                Bitmap drawn = TextRenderer.renderText(app, text, FontManager.getInstance().getTypeface(font), size, Color.WHITE);
                if (drawn.getWidth() == image.getWidth() && drawn.getHeight() == image.getHeight()) {
                    int ink = 0;
                    int wrong = 0;
                    for (int x = 0; x < drawn.getWidth(); x++) {
                        for (int y = 0; y < drawn.getHeight(); y++) {
                            // A pixel counts as ink when its alpha is above 127. wrong counts the
                            // pixels whose ink state differs between the render and the widget
                            // image.
                            boolean a = Color.alpha(drawn.getPixel(x, y)) > 127;
                            ink += a ? 1 : 0;
                            wrong += a != Color.alpha(image.getPixel(x, y)) > 127 ? 1 : 0;
                        }
                    }
                    // A match needs fewer mismatches than a quarter of the render's ink. For
                    // example, 400 ink pixels allow up to 99 mismatches; 100 fails because 400 is
                    // not below 400.
                    if (wrong * 4 < ink) {
                        return true;
                    }
                }
            }
        }
        // Also reached when no font or size produced a bitmap of the image's dimensions.
        return false;
    }

    @Test
    public void everyKindShowsItsPlaceNameAndTemperature() throws Exception {
        // Each row gives the provider, the view holding the place name, the view holding the
        // temperature and the text expected there. Two layouts show the unit letter, and two show
        // the place in tvDate.
        Object[][] kinds = {
                {WeatherWidgetProvider.class, R.id.ivPlace, R.id.ivTemp, "12°"},
                {WeatherWidgetProvider4x1.class, R.id.ivPlace, R.id.ivTemp, "12°"},
                {WeatherWidgetProvider1x1.class, R.id.tvPlace, R.id.ivTemp, "12°"},
                {WeatherWidgetProvider4x2Stock.class, R.id.ivPlace, R.id.ivTemp, "12°C"},
                {WeatherWidgetProvider4x2Horizontal.class, R.id.ivPlaceName, R.id.ivTemp, "12°C"},
                {WeatherWidgetProvider4x2Transparent.class, R.id.tvDate, R.id.ivTemp, "12°"},
                {WeatherWidgetProvider4x1Transparent2.class, R.id.tvPlace, R.id.ivTemp, "12°"},
                {WeatherWidgetProvider2x1Transparent.class, R.id.tvPlace, R.id.ivTemp, "12°"},
                {WeatherWidgetProvider4x2Forecast.class, R.id.tvDate, R.id.tvTemp, "12°"},
        };
        for (Object[] kind : kinds) {
            int id = configure((Class<? extends AppWidgetProvider>) kind[0], "London");
            // Tapping refresh and idling the main looper must leave the progress bar visible. The
            // second weather call then waits for the refreshed layout before the text is checked.
            weather(id).findViewById(R.id.refreshView).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, host.getViewFor(id).findViewById(R.id.progressBar).getVisibility());
            View widget = weather(id);
            assertTrue(kind[0] + " place", shows(widget, (Integer) kind[1], "London"));
            assertTrue(kind[0] + " temperature", shows(widget, (Integer) kind[2], (String) kind[3]));
            // The temperature slot must not also match 13°, so a pixel match that would accept
            // nearby digits fails the test.
            assertTrue(kind[0] + " other temperature", !shows(widget, (Integer) kind[2], "13°"));
        }
        // The forecast provider is the last row of the table, so its id is nextId - 1. Its five
        // day views hold plain text in "high° / low°" form.
        View forecast = host.getViewFor(nextId - 1);
        String[] days = {"17° / 9°", "15° / 10°", "14° / 9°", "16° / 8°", "18° / 10°"};
        int[] dayViews = {R.id.tvTemp1, R.id.tvTemp2, R.id.tvTemp3, R.id.tvTemp4, R.id.tvTemp5};
        for (int i = 0; i < days.length; i++) {
            assertEquals(days[i], ((TextView) forecast.findViewById(dayViews[i])).getText().toString());
        }
    }

    @Test
    public void tapsOpenMainOnThePlaceTheAlertsTheClockAndTheCalendar() throws Exception {
        // The clock and calendar activities exist only in the shadow package manager. The calendar
        // also gets a MAIN/LAUNCHER filter, and for it only the started package is compared.
        ComponentName clock = new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock");
        ComponentName calendar = new ComponentName("com.google.android.calendar", "com.google.android.calendar.AllInOne");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(calendar);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(calendar, launcher);

        View widget = weather(configure(WeatherWidgetProvider.class, "New York"));
        // A tap on the widget root opens MainActivity with the widget's place id in extra_placeId.
        widget.findViewById(R.id.rootWidget).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("new-york", main.getStringExtra("extra_placeId"));

        // The alert tap hands the alerts to AlertActivity as a serializable list, and the New York
        // data yields exactly one alert.
        widget.findViewById(R.id.tvAlert).performClick();
        Intent alerts = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alerts.getComponent().getClassName());
        assertEquals(1, ((List<?>) alerts.getSerializableExtra("extra_alerts")).size());

        widget.findViewById(R.id.tvTextClock).performClick();
        assertEquals(clock, shadowOf(app).getNextStartedActivity().getComponent());
        widget.findViewById(R.id.ivDate).performClick();
        assertEquals(calendar.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void changingTheTemperatureUnitConvertsTheWidgets() throws Exception {
        // MainActivity is set up before the widget and is paused and stopped while UnitActivity is
        // open. It is then restarted and resumed, as when a user returns from settings.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        int id = configure(WeatherWidgetProvider4x2Stock.class, "London");
        assertTrue(waitFor(() -> host.getViewFor(id) != null && shows(host.getViewFor(id), R.id.ivTemp, "12°C")));
        main.pause().stop();

        UnitActivity units = Robolectric.buildActivity(UnitActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) units.getFragmentManager().findFragmentById(R.id.content);
        ((ViewGroup) fragment.findPreference("prefTemperature").getView(null, null).findViewById(R.id.toogleSwitch)).getChildAt(0).performClick();
        units.finish();
        main.restart().start().resume();

        // The unit change must be announced with the widget setting-changed broadcast, and the
        // widget must then redraw the same reading, 12°C, as 53°F.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action.update.widget.setting.changed".equals(i.getAction())));
        assertTrue(waitFor(() -> shows(host.getViewFor(id), R.id.ivTemp, "53°F")));
    }

    @Test
    public void aPlaceWithoutWeatherShowsNoData() throws Exception {
        // 1x1 widget for the place at (10, 10), which has no weather; shown is used because
        // weather would wait for a layout that never appears.
        View widget = shown(configure(WeatherWidgetProvider1x1.class, "Nowhere"));
        assertEquals(View.GONE, widget.findViewById(R.id.weatherView).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.emptyView).getVisibility());
        assertTrue(shows(widget, R.id.ivNoData, app.getString(R.string.no_data)));
    }

    @Test
    public void updateMissedWithScreenOffRunsWhenScreenTurnsOnOrNetworkReturns() throws Exception {
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // With the screen non-interactive, configuring must only set prefRequestUpdate and draw
        // nothing, as the null view below confirms.
        shadowOf(power).setIsInteractive(false);
        int first = configure(WeatherWidgetProvider2x1Transparent.class, "London");
        assertTrue(waitFor(() -> PrefsHelper.getInstance().getBoolean("prefRequestUpdate", false)));
        assertNull(host.getViewFor(first));
        shadowOf(power).setIsInteractive(true);
        // The screen-on broadcast, sent after the screen becomes interactive again, runs the
        // pending update.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(shows(weather(first), R.id.tvPlace, "London"));

        shadowOf(power).setIsInteractive(false);
        int second = configure(WeatherWidgetProvider4x1Transparent2.class, "New York");
        assertTrue(waitFor(() -> PrefsHelper.getInstance().getBoolean("prefRequestUpdate", false)));
        shadowOf(power).setIsInteractive(true);
        // The same pending update is also run by the connectivity-change broadcast, here for a
        // second widget of another kind.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(shows(weather(second), R.id.tvPlace, "New York"));
    }
}
