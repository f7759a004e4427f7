/*
 * Checks the ad card on the first weather page and the upgrade path through PremiumActivity. setUp
 * saves one place, runs SplashActivity until it has stored prefAds and queued its next screen,
 * builds MainActivity from that intent, and keeps the ads view of page 0. The tests then drive
 * that card: one checks its rotating content and the install link, and the other checks that a
 * purchase result changes nothing until BillingStore reports the user as paid.
 */
package vitaly.turina.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.billing.BillingStore;
import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.WeatherPagerAdapter;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.view.weather.AdsView;

public class PremiumTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private AdsView ads;

    @Before
    public void setUp() throws Exception {
        startServer("test-places.json");
        // Preferences are written before any activity is built so the screens read them when they
        // start.
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
        savePlace("london", "London", 51.5074, -0.1278, "Europe/London");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Both conditions must hold: peek leaves the intent queued so the next line can take it
        // with getNextStartedActivity.
        assertTrue(waitFor(() -> PrefsHelper.getInstance().getString("prefAds", null) != null
                && shadowOf(app).peekNextStartedActivity() != null));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Page 0 belongs to London, the only saved place; the cast assumes the pager uses
        // WeatherPagerAdapter.
        ads = ((WeatherPagerAdapter) main.getViewPager().getAdapter()).getCachedFragment(0).getView().findViewById(R.id.adsView);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void adCardOffersProVersionAndFirstHouseAdNotInstalled() {
        assertEquals(View.VISIBLE, ads.getVisibility());
        Set<String> titles = new HashSet<>();
        // Content is drawn anew on each call, and 40 draws are run so that both the pro offer and
        // the house ad have a chance to appear.
        for (int i = 0; i < 40; i++) {
            ads.updateAdContent();
            titles.add(text(ads, R.id.tvAdsTitle));
        }
        assertTrue(titles.contains(main.getString(R.string.appName).toUpperCase()));
        assertTrue(titles.contains("Stand-in Calendar"));
        // Redraws until the house ad is showing, so the install button below targets that app;
        // this never ends if the ad stops coming up.
        while (!"Stand-in Calendar".equals(text(ads, R.id.tvAdsTitle))) {
            ads.updateAdContent();
        }
        ads.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.example.standin.calendar", shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.standin.calendar";
        // Once the promoted package shows as installed, getAds returns null, so the card no longer
        // offers that app.
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertNull(ads.getAds());
    }

    @Test
    public void purchaseChangesNothingUntilStoreAnswersPaid() {
        ads.findViewById(R.id.btnUpgrade).performClick();
        ShadowActivity.IntentForResult upgrade = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(106, upgrade.requestCode);
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, upgrade.intent).setup().get();
        View screen = premium.getWindow().getDecorView();
        assertEquals("$2.99", text(screen, R.id.tvSub1));
        assertEquals("$4.99", text(screen, R.id.tvSub2));
        assertEquals("$9.99", text(screen, R.id.tvSub3));

        premium.findViewById(R.id.sub1).performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(premium).getNextStartedActivityForResult();
        assertEquals(105, purchase.requestCode);
        // An OK result from the purchase screen alone neither closes PremiumActivity nor shows a
        // toast while the store reports unpaid.
        shadowOf(premium).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        assertFalse(premium.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        BillingStore.setPaidForTest(true);
        // Running the main looper delivers any pending work after the paid flag is changed, before
        // the next purchase.
        shadowOf(Looper.getMainLooper()).idle();
        premium.findViewById(R.id.sub3).performClick();
        purchase = shadowOf(premium).getNextStartedActivityForResult();
        shadowOf(premium).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        // With the store paid, the same result closes the screen and shows a toast that has a
        // custom view.
        assertTrue(premium.isFinishing());
        assertNotNull(ShadowToast.getLatestToast().getView());
        // Passes PremiumActivity's result code to MainActivity as the answer to its upgrade
        // request, which hides the ad card.
        shadowOf(main).receiveResult(upgrade.intent, shadowOf(premium).getResultCode(), null);
        assertEquals(View.GONE, ads.getVisibility());
    }
}
