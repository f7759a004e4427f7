/*
 * Tests the settings hub and the screens it opens, and follows each change back to MainActivity's
 * first page, the greeting, the widgets or the app config. setUp sets the default time zone so the
 * local hour is 9 when the test starts and saves London; restoreZone puts the zone back after each
 * test. startMain builds MainActivity and waits for page 0 to show a temperature, settings opens
 * the hub and stops MainActivity as if it were covered, and open takes the next started intent and
 * builds the activity named in it. Changes show on the page only after MainActivity is restarted
 * and resumed, which is why the tests restart it after leaving a settings screen.
 */
package vitaly.turina.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.WeatherPagerAdapter;
import vitaly.turina.weather.core.StateManager;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weatherapi.ForecastPack;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.model2.TemperatureUnit;

public class SettingsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The zone from before the test, restored after each test because setUp and one test change
     * the default for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        startServer("test-places.json");
        // The offset floorMod(9 - utcHour + 12, 24) - 12 lies in -12..+11 and makes the local hour
        // 9, e.g. UTC 14 gives -5 and "GMT-05:00"; UTC 2 gives "GMT+07:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(9 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12)));
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
        savePlace("london", "London", 51.5074, -0.1278, "Europe/London");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private Intent next() {
        // This takes the intent off the application's queue, so each started screen can be opened
        // only once.
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> cls) {
        Intent intent = next();
        // Fails if the next started screen is not of the expected class, which checks where each
        // hub entry leads.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private ActivityController<MainActivity> startMain(Intent intent) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // A null intent is allowed; the wait ends when the first page shows any current
        // temperature.
        assertTrue(waitFor(() -> text(main.get(), R.id.tvCurrentTemp).length() > 0));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) ((WeatherPagerAdapter) main.getViewPager().getAdapter()).getCachedFragment(0)
                .getView().findViewById(id)).getText().toString();
    }

    private PreferenceFragment settings(ActivityController<MainActivity> main) {
        main.get().openSettings();
        // MainActivity is paused and stopped as if SettingActivity covered it, so tests can
        // restart it later.
        main.pause().stop();
        return (PreferenceFragment) open(SettingActivity.class).getFragmentManager().findFragmentById(R.id.content);
    }

    private static void click(PreferenceFragment fragment, String key) {
        Preference pref = fragment.findPreference(key);
        // The click listener is called directly, so a preference without one throws
        // NullPointerException.
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
    }

    private static ViewGroup toggle(PreferenceFragment fragment, String key) {
        // Builds the preference's row view with no parent and takes the switch group that lies
        // inside it.
        return fragment.findPreference(key).getView(null, null).findViewById(R.id.toogleSwitch);
    }

    private static RecyclerView list(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Rows appear only after a later layout pass, so the list is polled until it has children.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        return list;
    }

    @Test
    public void hubOpensEachScreenAndNameFeedsGreeting() throws Exception {
        PreferenceFragment hub = settings(startMain(null));
        click(hub, "prefUnit");
        open(UnitActivity.class);
        click(hub, "prefDataSource");
        open(DataSourceActivity.class);
        click(hub, "prefIconSet");
        open(IconSetActivity.class);
        click(hub, "prefNotification");
        open(NotificationActivity.class);
        click(hub, "prefWidget");
        open(WidgetActivity.class);
        click(hub, "prefAbout");
        assertEquals("Weather 1.0", ((TextView) open(AboutActivity.class).findViewById(R.id.tvInfo)).getText().toString());

        EditTextPreference name = (EditTextPreference) hub.findPreference("prefName");
        assertTrue(name.getOnPreferenceChangeListener().onPreferenceChange(name, "Anna"));
        name.setText("Anna");
        assertEquals("Anna", PrefsHelper.getInstance().getString("prefName", null));
        assertEquals("Anna", name.getSummary());
        // The greeting is worked out when the name changes, and the 9 o'clock zone from setUp
        // gives the morning form.
        assertEquals("Good morning, Anna", StateManager.getInstance().getCachedGreeting());
    }

    @Test
    public void greetingFollowsTheHourOfEachCall() throws Exception {
        EditTextPreference name = (EditTextPreference) settings(startMain(null)).findPreference("prefName");
        // Same formula with 21 as the target hour, e.g. UTC 14 gives "GMT+07:00", so the local
        // hour is 21 when the name changes.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(21 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12)));
        assertTrue(name.getOnPreferenceChangeListener().onPreferenceChange(name, "Anna"));
        assertEquals("Hi, Anna", StateManager.getInstance().getCachedGreeting());
    }

    @Test
    public void languageRestartsMainAndRequestsCarryIt() throws Exception {
        ListPreference language = (ListPreference) settings(startMain(null)).findPreference("prefLanguage");
        // The listener accepts list value "2", then setValue stores it, which queues a restart of
        // MainActivity with exactly these three flags.
        assertTrue(language.getOnPreferenceChangeListener().onPreferenceChange(language, "2"));
        language.setValue("2");
        Intent restart = next();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, restart.getFlags());

        MainActivity main = startMain(restart).get();
        // After the restart, the config's language is "de" and the forecast text on the page is in
        // German.
        assertEquals("de", WeatherConfig.requireInstance().getLanguage());
        assertEquals("Teilweise bewölkt", text(main, R.id.tvShortInfo));
    }

    @Test
    public void temperatureToggleConvertsPageAndWidgets() throws Exception {
        ActivityController<MainActivity> main = startMain(null);
        assertEquals("12°C", text(main.get(), R.id.tvCurrentTemp));
        click(settings(main), "prefUnit");
        UnitActivity units = open(UnitActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) units.getFragmentManager().findFragmentById(R.id.content);
        ViewGroup temperature = toggle(fragment, "prefTemperature");
        assertEquals("°F", ((TextView) temperature.getChildAt(0)).getText().toString());
        // Child 0 of the toggle is the °F side; child 1 starts selected.
        assertTrue(temperature.getChildAt(1).isSelected());

        temperature.getChildAt(0).performClick();
        toggle(fragment, "prefSpeed").getChildAt(0).performClick();
        // Clicking the °F side stores 0 under valueTemperature; the default of 1 is only used if
        // nothing was stored.
        assertEquals(0, PrefsHelper.getInstance().getInt("valueTemperature", 1));
        // After the speed toggle, formatSpeed(10) gives "36 kph", i.e. the input times 3.6.
        assertEquals("36 kph", WeatherTextFormatter.getInstance().formatSpeed(10));

        units.finish();
        // The page shows °F only after MainActivity is restarted and resumed, and the change also
        // sends a widget update broadcast.
        main.restart().start().resume();
        assertTrue(waitFor(() -> "53°F".equals(text(main.get(), R.id.tvCurrentTemp))));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action.update.widget.setting.changed".equals(i.getAction())));
    }

    @Test
    public void weatherChannelReadsTemperatureUnitFromConfig() throws Exception {
        // The provider is set in both WeatherSettings and WeatherConfig before MainActivity
        // starts, so the page loads from it.
        WeatherSettings.getInstance().setDataSource(WeatherProvider.THE_WEATHER_CHANNEL);
        WeatherConfig.requireInstance().setForecastSource(WeatherProvider.THE_WEATHER_CHANNEL);
        ActivityController<MainActivity> main = startMain(null);
        click(settings(main), "prefUnit");
        UnitActivity units = open(UnitActivity.class);
        toggle((PreferenceFragment) units.getFragmentManager().findFragmentById(R.id.content), "prefTemperature").getChildAt(0).performClick();
        // The temperature toggle writes the unit into WeatherConfig as well as the stored
        // preference.
        assertEquals(TemperatureUnit.TEMP_F, WeatherConfig.requireInstance().getTemperatureUnit());

        units.finish();
        main.restart().start().resume();
        assertTrue(waitFor(() -> "53°F".equals(text(main.get(), R.id.tvCurrentTemp))));
    }

    @Test
    public void dataSourceListsSamplesAndRestartsWithPickedProvider() throws Exception {
        click(settings(startMain(null)), "prefDataSource");
        RecyclerView sources = list(open(DataSourceActivity.class));
        // One row per provider, and each row loads its own sample whose temperature starts with
        // "12".
        assertEquals(3, sources.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView temp = sources.getChildAt(i).findViewById(R.id.tvTemp);
            assertTrue(waitFor(() -> temp.getText().toString().startsWith("12")));
        }

        // Picking row 2 stores the provider and restarts through SplashActivity, which then starts
        // MainActivity with the provider's attribution text.
        sources.getChildAt(2).performClick();
        assertEquals(WeatherProvider.THE_WEATHER_CHANNEL, WeatherSettings.getInstance().getDataSource());
        open(SplashActivity.class);
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        MainActivity main = startMain(next()).get();
        assertEquals("12°C", text(main, R.id.tvCurrentTemp));
        assertEquals("Powered by The Weather Channel", text(main, R.id.tvDarkSky));
    }

    @Test
    public void freeIconSetChangesPageIconAndPremiumSetNeedsPurchase() throws Exception {
        WeatherSettings.getInstance().setIconPack(ForecastPack.PACK_2);
        WeatherConfig.requireInstance().setPack(ForecastPack.PACK_2);
        ActivityController<MainActivity> main = startMain(null);
        ImageView icon = main.get().getViewPager().findViewById(R.id.dailyView).findViewById(R.id.ivWeatherIcon);
        // The icon's drawable state is kept so the test can tell once a different icon has been
        // drawn.
        Object before = icon.getDrawable().getConstantState();
        click(settings(main), "prefIconSet");
        ActivityController<IconSetActivity> iconSet = Robolectric.buildActivity(IconSetActivity.class, next()).setup();
        RecyclerView packs = list(iconSet.get());
        assertEquals(2, packs.getChildCount());

        packs.getChildAt(1).performClick();
        // Row 1 is a paid set, so picking it sends the user to PremiumActivity and does not change
        // the pack.
        assertEquals(PremiumActivity.class.getName(), next().getComponent().getClassName());
        // Waits for the list to finish the layout that the first click asked for before clicking
        // row 0.
        assertTrue(waitFor(() -> !packs.isLayoutRequested()));
        packs.getChildAt(0).performClick();
        // The stored pack is checked after the screen is paused.
        iconSet.pause();
        assertEquals(ForecastPack.PACK_1, WeatherSettings.getInstance().getIconPack());

        main.restart().start().resume();
        // After MainActivity restarts, the daily icon is drawn from the new pack, so its drawable
        // state changes.
        assertTrue(waitFor(() -> icon.getDrawable().getConstantState() != before));
    }
}
