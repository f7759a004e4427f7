package vitaly.turina.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

/**
 * Starts the app as a phone's launcher would and lets it run; asserts nothing. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    @Test
    public void run() throws Exception {
        String server = System.getProperty("weather.server", "http://127.0.0.1:8765");
        int port = Uri.parse(server).getPort();
        StubServer.start(port, System.getProperty("weather.data", "stubs/data/places.json"));
        System.setProperty("weather.server", server);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            open(main);

            long end = System.currentTimeMillis() + Long.getLong("run.seconds", 20) * 1000;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        for (ActivityController<? extends Activity> c : new ArrayList<>(running)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                running.remove(c);
            } else {
                c.pause().stop();
            }
        }
        running.add(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("[launcher] front: " + cls.getSimpleName()
                + (intent.getExtras() != null ? " " + intent.getExtras().keySet() : ""));
    }
}
