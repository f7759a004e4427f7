/*
 * Robolectric tests of the notification settings screen and of what it schedules and posts. setUp
 * serves notify-places.json, saves London as place -1, builds NotificationActivity and takes its
 * preference fragment's list. Tests tap that list by position: row 1 opens the time picker, row 2
 * toggles the bar notification, and tapping row 0 after a time is set leaves no alarm. Helpers
 * read scheduled alarms from the AlarmManager shadow and posted notifications from the
 * NotificationManager shadow by id: 100 for the daily forecast and 101 for the bar. Alarms are
 * fired by sending their PendingIntent, and remote views are inflated to inspect the bar's
 * background.
 */
package vitaly.turina.weather.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.prefs.MaterialListPreference;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.activity.NotificationActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationTest extends AppTestBase {

    private Context app;
    private NotificationManager manager;
    private ListView list;
    private PreferenceFragment fragment;
    private NotificationActivity activity;

    @Before
    public void setUp() throws Exception {
        startServer("notify-places.json");
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        savePlace("-1", "London", 51.5074, -0.1278, "Europe/London");
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content);
        list = fragment.getView().findViewById(android.R.id.list);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * True when any scheduled alarm's PendingIntent carries the action.start.widget action, the
     * alarm that comes and goes with the bar notification.
     */
    private boolean barAlarm() {
        return alarms().getScheduledAlarms().stream()
                .anyMatch(a -> "action.start.widget".equals(shadowOf(a.operation).getSavedIntent().getAction()));
    }

    /**
     * Tapping the notification must open the main screen.
     */
    private void assertOpensMain(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void dailyAlarmAtPickedTimePostsFirstPlaceForecast() throws Exception {
        // Row 1 opens the time picker, and idling lets its dialog show before it is looked up by
        // tag.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePicker");
        ((RadialPickerLayout) picker.getDialog().findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(7, 30));
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm must repeat once a day at the picked time in the default zone.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Fires the alarm by sending its PendingIntent, after which the daily forecast must be
        // posted as notification 100.
        alarm.operation.send();
        assertTrue(waitFor(() -> shadowOf(manager).getNotification(100) != null));

        Notification daily = shadowOf(manager).getNotification(100);
        // The title is the first place's temperature and condition, and the text starts with Today
        // or Tonight.
        assertEquals("12°C - Partly Cloudy", shadowOf(daily).getContentTitle().toString());
        assertTrue(shadowOf(daily).getContentText().toString().matches("(Today|Tonight) - .+"));
        assertNotNull(daily.getSmallIcon());
        assertOpensMain(daily);

        shadowOf(list).performItemClick(0);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void dailyTimePassedEarlierInTheHourFiresTomorrow() throws Exception {
        // One minute ago has already passed today, so the scheduled trigger must still lie in the
        // future, on the next day.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -1);
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePicker");
        ((RadialPickerLayout) picker.getDialog().findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE)));
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        assertTrue(alarms().getNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis());
    }

    /**
     * Waits for notification 101 together with its remote content view, which background needs.
     */
    private Notification awaitBar() throws Exception {
        assertTrue(waitFor(() -> shadowOf(manager).getNotification(101) != null
                && shadowOf(manager).getNotification(101).contentView != null));
        return shadowOf(manager).getNotification(101);
    }

    /**
     * Inflates the bar's remote views into a throwaway parent and returns the resource id its
     * background drawable was created from.
     */
    private int background(Notification bar) {
        View view = bar.contentView.apply(app, new FrameLayout(app));
        ImageView image = view.findViewById(R.id.ivBackgroundNotification);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens a list preference by tapping the list row at its order, so the order must match its
     * row position, then taps entry index in its dialog. Idling after each step lets the dialog
     * open and the choice apply.
     */
    private void choose(String key, int index) {
        MaterialListPreference pref = (MaterialListPreference) fragment.findPreference(key);
        shadowOf(list).performItemClick(pref.getOrder());
        shadowOf(Looper.getMainLooper()).idle();
        pref.getRecyclerView().findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void barNotificationFollowsCurrentPlaceWithThemeUntilTurnedOff() throws Exception {
        // Row 2 turns the bar on. It must be ongoing, titled with the current place, and use the
        // temp_12 drawable, looked up by name, as its small icon.
        shadowOf(list).performItemClick(2);
        Notification bar = awaitBar();
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("London", shadowOf(bar).getContentTitle().toString());
        assertEquals("Precipitation: 60.0%", shadowOf(bar).getContentText().toString());
        int temperatureIcon = app.getResources().getIdentifier("temp_12", "drawable", app.getPackageName());
        assertEquals(temperatureIcon, bar.getSmallIcon().getResId());
        // The default theme gives the black background, and an alarm tied to the bar must be
        // scheduled.
        assertEquals(R.drawable.background_black, background(bar));
        assertOpensMain(bar);
        assertTrue(barAlarm());

        // Theme 1 gives the white background, and information type 1 changes the small icon away
        // from the temperature icon.
        choose("prefBarNotificationTheme", 1);
        choose("prefBarNotificationInformationType", 1);
        bar = awaitBar();
        assertEquals(R.drawable.background_white, background(bar));
        assertNotEquals(temperatureIcon, bar.getSmallIcon().getResId());

        // Tapping row 2 again cancels notification 101 and its alarm.
        shadowOf(list).performItemClick(2);
        assertNull(shadowOf(manager).getNotification(101));
        assertFalse(barAlarm());
    }
}
