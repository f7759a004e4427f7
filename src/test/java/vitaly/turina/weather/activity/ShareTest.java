/*
 * Robolectric tests for the weather-sharing screen, run against a local server loaded from
 * share-places.json. Each test reaches ShareActivity by a different path: the main screen's camera
 * icon, an image sent in from another app with ACTION_SEND, or a direct intent carrying a saved
 * place. Shared helpers pop launched intents from the application shadow, build ShareActivity and
 * check its temperature, and tell which photo its card shows by file URI. From there the send
 * action goes through the storage permission and ends either in a chooser holding a content URI to
 * a cached JPEG or in a refusal dialog.
 */
package vitaly.turina.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vitaly.turina.weather.AppTestBase;
import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.WeatherPagerAdapter;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weatherapi.model.PlaceInfo;

/**
 * Native graphics lets Bitmap really draw and encode, so setUp writes a genuine PNG and the send
 * path produces the real JPEG bytes checked later.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTestBase {

    private Application app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        startServer("share-places.json");
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.getInstance().setString("prefName", "Ann");
        photo = new File(app.getCacheDir(), "my-photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        // The stream is closed right after compress so the PNG is complete on disk before any test
        // reads it.
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Saves a Bergen place under the given id with fixed coordinates and time zone, and returns it
     * so it can be passed as an intent extra.
     */
    private static PlaceInfo savePlace(String id) {
        return savePlace(id, "Bergen", 60.3913, 5.3221, "Europe/Oslo");
    }

    /**
     * Robolectric records launches instead of running them. This fails unless one is recorded,
     * then removes it from the queue, so each call returns the next launch in order.
     */
    private Intent nextStarted() throws Exception {
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds ShareActivity through setup with the given intent, then requires the temperature view
     * to fill and read 4°C, which every test here expects for the place it shares.
     */
    private ShareActivity showWeather(Intent intent) throws Exception {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        TextView temp = share.findViewById(R.id.tvCurrentTemp);
        assertTrue(waitFor(() -> temp.getText().length() > 0));
        assertEquals("4°C", temp.getText().toString());
        return share;
    }

    private static boolean showsOnCard(ShareActivity share, File file) {
        return String.valueOf(share.mCurrentlyView.getIvStock().getController()).contains(Uri.fromFile(file).toString());
    }

    @Test
    public void sharesPlaceFromMainScreenOverPickedPhoto() throws Exception {
        // prefSetup skips the first-run screens, and turning the current place off makes the saved
        // Bergen place page 0.
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", true);
        savePlace("bergen");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes page 0 from the adapter's fragment cache and waits for its temperature, so the
        // page is loaded before its camera icon is clicked.
        TextView mainTemp = ((WeatherPagerAdapter) main.getViewPager().getAdapter()).getCachedFragment(0)
                .getView().findViewById(R.id.tvCurrentTemp);
        assertTrue(waitFor(() -> mainTemp.getText().length() > 0));
        ((View) mainTemp.getRootView().findViewById(R.id.ivCamera)).performClick();
        // The camera click must launch ShareActivity, which is then built from that recorded
        // intent.
        ShareActivity share = showWeather(nextStarted());

        share.mCurrentlyView.getIvCamera().performClick();
        // Picks the pick option in the dialog the camera icon opens, which must launch the photo
        // picker screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.itemSharePick).performClick();
        Intent pickerIntent = nextStarted();
        // The picker is built by hand from the recorded intent. Once set up, it launches its own
        // gallery request, which is checked to be ACTION_PICK.
        ActivityController<quamevan.com.ezphotopicker.ui.PhotoPickerActivity> pickerScreen =
                Robolectric.buildActivity(quamevan.com.ezphotopicker.ui.PhotoPickerActivity.class, pickerIntent).setup();
        Activity picker = pickerScreen.get();
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answers the gallery request as if the user chose the test PNG.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Cycles the picker through pause and resume after the result. After that it must start
        // nothing further and must be finishing.
        pickerScreen.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(waitFor(picker::isFinishing));
        // Passes the picker's result code back to ShareActivity with no data. The card must
        // therefore show the photo held in the picker's own storage, which the next line compares
        // against that storage's latest photo.
        shadowOf(share).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), null);
        assertTrue(showsOnCard(share, new quamevan.com.ezphotopicker.storage.PhotoStorage(share).getLatestPhoto()));

        // Storage is granted first, so the send action goes straight to the chooser instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.mToolbar.getMenu().performIdentifierAction(R.id.action_send, 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent. Its stream is a content URI from the app's share
        // provider, not a file URI.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".share.provider", stream.getAuthority());
        assertEquals("/share/temp.jpg", stream.getPath());
        // The provider path /share/temp.jpg is backed by vtmeteo/temp.jpg in the cache. Its first
        // two bytes must be the JPEG start-of-image marker, so the picked PNG was re-encoded
        // rather than copied.
        InputStream in = new FileInputStream(new File(app.getCacheDir(), "vtmeteo/temp.jpg"));
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
    }

    @Test
    public void photoSharedIntoAppShowsCurrentPlaceWeather() throws Exception {
        // Id -1 is the place MainPlacesTest finds filled in from the current location, so this
        // share shows current-place weather.
        savePlace("-1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        // Resolves the send intent through the package manager to prove the manifest routes an
        // image/png share to ShareActivity, then launches exactly that class.
        String target = app.getPackageManager().queryIntentActivities(send, 0).get(0).activityInfo.name;
        assertEquals(ShareActivity.class.getName(), target);
        ShareActivity share = showWeather(send.setClassName(app, target));
        assertTrue(showsOnCard(share, photo));

        // Opening with an incoming photo asks for storage at once, before any send tap.
        ShadowActivity.PermissionsRequest request = shadowOf(share).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every recorded launch: granting storage here must not open the share chooser on
        // its own.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
    }

    @Test
    public void sendWithoutStorageAsksAgainAndExplainsFinalRefusal() throws Exception {
        // Storage is denied up front, so the send tap has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareActivity share = showWeather(new Intent(app, ShareActivity.class).putExtra("extra_placeinfo", savePlace("bergen")));
        share.mToolbar.getMenu().performIdentifierAction(R.id.action_send, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(share).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records the system permission prompt as a started activity with this action.
        // Nothing else may follow it, in particular no chooser, and temp.jpg must not be written.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(app.getCacheDir(), "vtmeteo/temp.jpg").exists());

        // The latest dialog is kept so the check below can tell a new dialog apart from one
        // already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        // Refusing the prompt must bring up a new dialog that is showing.
        share.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }
}
