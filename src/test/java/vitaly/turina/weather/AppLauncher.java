/*
 * Boots the app under Robolectric the way a phone's home screen would, by resolving the package's
 * launcher activity, and then keeps the main looper turning for a set time while it replays user
 * steps and prints what the front screen shows. Before launching, it starts StubServer on the port
 * of the weather.server URL and can plant a last known GPS fix. The running list acts as a back
 * stack: open pushes a new screen and pauses the rest, step always acts on the last entry, and the
 * loop passes every in-package started intent to open so the app can move between its own screens.
 * StubServer is stopped in a finally block, so it also stops when a step throws.
 */
package vitaly.turina.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/**
 * Starts the app as a phone's launcher would and lets it run; asserts nothing. Run it with the
 * README's start command. Optional user steps, run in turn on the front screen, one every
 * -Dlauncher.pause seconds (default 3): -Dlauncher.steps="type:etName:Ann;click:btnGetStart;swipe:viewPager;back"
 * (view ids by name). After each step the texts shown on the front screen are printed. The device:
 * -Dlauncher.location=LAT,LNG grants the location permission and gives that fix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Controllers of every live screen, oldest first; the last entry is the front screen that step
     * acts on and reads back.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    @Test
    public void run() throws Exception {
        String server = System.getProperty("weather.server", "http://127.0.0.1:8765");
        // Only the port is taken from the URL; the property is written back so the app reads the
        // same address even when the default is used.
        int port = Uri.parse(server).getPort();
        StubServer.start(port, System.getProperty("weather.data", "stubs/data/places.json"));
        System.setProperty("weather.server", server);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The default "" splits to one element, so location is set up only when exactly one
            // comma gives two parts, e.g. "51.5,-0.12"; parseDouble throws on a part that is not a
            // number.
            String[] fix = System.getProperty("launcher.location", "").split(",");
            if (fix.length == 2) {
                shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(fix[0]));
                location.setLongitude(Double.parseDouble(fix[1]));
                // The fix is stamped with the current wall-clock time.
                location.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
            }
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Takes the first activity that answers MAIN with the LAUNCHER category in this
            // package; get(0) throws if there is none.
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            open(main);

            List<String> steps = new ArrayList<>(Arrays.asList(System.getProperty("launcher.steps", "").split(";")));
            // Drops the empty entries that the default "" or a trailing ";" leaves after
            // splitting.
            steps.removeIf(String::isEmpty);
            // Seconds to milliseconds, e.g. the default 3 gives 3000.
            long pause = Long.getLong("launcher.pause", 3) * 1000;
            long nextStep = System.currentTimeMillis() + pause;
            long end = System.currentTimeMillis() + Long.getLong("run.seconds", 20) * 1000;
            // The loop runs until the deadline and after it until every step has run, so 10 steps
            // three seconds apart run past the default 20 seconds.
            while (System.currentTimeMillis() < end || !steps.isEmpty()) {
                // The first step fires one pause after launch, and each step restarts the timer.
                if (System.currentTimeMillis() > nextStep) {
                    nextStep = System.currentTimeMillis() + pause;
                    if (!steps.isEmpty()) {
                        step(steps.remove(0));
                    }
                }
                // The real sleep lets background threads work, and idleFor moves the main looper's
                // clock forward 50 ms and runs what has come due.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // This takes the queued intent off the list, so each started activity is handled
                // once; intents for other packages are only printed.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                } else if (next != null) {
                    System.out.println("[launcher] outside intent: " + next);
                }
            }
        } finally {
            StubServer.stop();
        }
    }

    private void step(String step) {
        Activity front = running.get(running.size() - 1).get();
        // A limit of 3 keeps colons in typed text, e.g. "type:etName:a:b" types "a:b"; "back" has
        // one part and so no view.
        String[] parts = step.split(":", 3);
        // The view id is found by its resource name in the front activity's package.
        View view = parts.length > 1 ? front.findViewById(front.getResources().getIdentifier(parts[1], "id", front.getPackageName())) : null;
        if (parts[0].equals("type")) {
            ((TextView) view).setText(parts[2]);
        } else if (parts[0].equals("click")) {
            view.performClick();
        } else if (parts[0].equals("swipe")) {
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
        } else if (parts[0].equals("back")) {
            front.onBackPressed();
        }
        // Runs the pending main-thread work so the printed texts show the result of the step.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(running.get(running.size() - 1).get().getWindow().getDecorView(), texts);
        System.out.println("[launcher] after " + step + ": " + texts);
    }

    private void collectTexts(View view, List<String> texts) {
        // An invisible or gone view is skipped along with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is recorded and not searched further; the walk goes depth-first in
        // child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        // Only the class name of the intent's component is used, so an intent without a component
        // cannot be opened.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Iterates over a copy because finishing screens are removed from running inside the loop.
        for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
            if (c.get().isFinishing()) {
                // A screen that called finish is torn down and dropped; the others stay on the
                // stack stopped, the way screens behind a new one are.
                c.pause().stop().destroy();
                running.remove(c);
            } else {
                c.pause().stop();
            }
        }
        // setup runs the new screen through create, start and resume, and it becomes the front.
        running.add(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("[launcher] front: " + cls.getSimpleName()
                + (intent.getExtras() != null ? " " + intent.getExtras().keySet() : ""));
    }
}
