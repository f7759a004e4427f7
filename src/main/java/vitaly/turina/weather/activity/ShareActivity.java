/*
 * Shows the current weather for a place and lets the user share a screenshot of it. It runs in one
 * of two modes, chosen in loadData(): opened by start() with a PlaceInfo extra, or opened by a
 * share intent that carries an image in EXTRA_STREAM. In the image mode it also runs a location
 * flow: a granted permission starts the client, onConnected() reads the last fix, and
 * handleLocation() either schedules a 3000 ms retry through ShareActivityHandler or
 * reverse-geocodes a moved fix and reloads the weather. Weather arrives in onWeatherInfo(), which
 * binds CurrentlyView and shows the share controls.
 */
package vitaly.turina.weather.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.File;
import java.lang.ref.WeakReference;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.core.LocationHelper;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.callback.FileCallback;
import vitaly.turina.weather.drawing.FileUtils;
import vitaly.turina.weather.drawing.Logger;
import vitaly.turina.weather.fragment.CurrentLocationFragment;
import vitaly.turina.weather.view.BottomSheetItemView;
import vitaly.turina.weather.view.EmptyView;
import vitaly.turina.weather.view.FontTextClock;
import vitaly.turina.weather.view.weather.CurrentlyView;
import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.loader.SourceDispatcher;
import vitaly.turina.weatherapi.util.LocationUtil;
import vitaly.turina.weatherapi.util.NetworkChecker;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class ShareActivity extends BasePullBackActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback, LocationListener, WeatherCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTime)
    FontTextClock mTvTime;
    @BindView(R.id.rootView)
    View mRootView;
    @BindView(R.id.currentlyView)
    CurrentlyView mCurrentlyView;
    @BindView(R.id.weatherView)
    View mWeatherView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    /**
     * The toolbar's second child, used as the menu view. It is hidden until weather is bound and
     * again while a screenshot is captured.
     */
    private View shareMenuView;
    /**
     * The place whose weather is shown. In image mode it is the current place, and resolvePlace()
     * changes it in place.
     */
    private PlaceInfo placeInfo;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The image from the incoming share intent. It is null in PlaceInfo mode, and onWeatherInfo()
     * uses that null to decide whether to load it as the background.
     */
    private Uri imageUri;
    /**
     * Created only in image mode, so the null checks in onPause() and onResume() skip all location
     * work in PlaceInfo mode.
     */
    private LocationHelper locationHelper;
    /**
     * A new handler replaces this one on every null fix in handleLocation().
     */
    private ShareActivityHandler timeoutHandler;
    /**
     * Posted with a 3000 ms delay. It turns the delay into a message, so retryLocation() runs
     * through the handler's weak reference.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timeoutHandler.sendEmptyMessage(0);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.share_activity;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mToolbar.inflateMenu(R.menu.share);
        mToolbar.setOnMenuItemClickListener(this);
        // Index 1 relies on the toolbar holding the menu view as its second child after
        // inflateMenu().
        shareMenuView = mToolbar.getChildAt(1);
        mCurrentlyView.getIvCamera().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareSheet();
            }
        });
        // Both share controls stay hidden until onWeatherInfo() gets data, so nothing can be
        // captured or picked before the view is bound.
        mCurrentlyView.getIvCamera().setVisibility(View.GONE);
        shareMenuView.setVisibility(View.GONE);
        // Posting delays the size read until after the layout pass. A read made directly here
        // would still see a measured size of 0 by 0.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                int height = mRootView.getMeasuredHeight();
                int width = mRootView.getMeasuredWidth();
                mCurrentlyView.setDimensions(width, height, hasNavigationBar(activity), true);
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        mTvTime.setVisibility(View.VISIBLE);
        // PlaceInfo mode: the place comes from start(), and load() is called with false.
        if (intent.hasExtra("extra_placeinfo")) {
            placeInfo = intent.getExtras().getParcelable("extra_placeinfo");
            mTvTime.setTimeZone(placeInfo.getTimezone());
            SourceDispatcher.getInstance().load(false, placeInfo, this);
        } else {
            // Image mode: a content Uri becomes a file Uri when MediaStore gives a file path;
            // otherwise the original Uri is kept.
            imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            String realPath = getRealPathFromUri(activity, imageUri);
            Logger.log("realUri", realPath + "----");
            if (!TextUtils.isEmpty(realPath)) {
                File file = new File(realPath);
                imageUri = Uri.fromFile(file);
            }
            locationHelper = new LocationHelper();
            locationHelper.requestLocation(activity, this, locationGrantedListener, locationDeniedListener);
            // Storage permission is asked for up front. A refusal shows a rationale only when it
            // is permanent, and sharing asks again in onMenuItemClick().
            if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new com.github.jksiezni.permissive.Permissive.Request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .whenPermissionsRefused(storageDeniedListener)
                        .execute(activity);
            }
            placeInfo = PlaceManager.getInstance().getCurrentPlace();
            SourceDispatcher.getInstance().load(true, placeInfo, this);
        }
    }

    @Override
    protected boolean isPullBackEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo picker's camera and gallery codes are handled. The chooser code 104 and
        // the settings code 102 match no case.
        switch (requestCode) {
            // photo picker results (gallery or camera)
            case quamevan.com.ezphotopicker.picker.PhotoPicker.CAMERA_REQUEST_CODE:
            case quamevan.com.ezphotopicker.picker.PhotoPicker.GALLERY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        File photo = new quamevan.com.ezphotopicker.storage.PhotoStorage(this).getLatestPhoto();
                        if (photo.exists()) {
                            // Evicting first makes Fresco decode the file again instead of serving
                            // a bitmap cached for the same file Uri. Any failure is printed and
                            // ignored.
                            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromMemoryCache(Uri.fromFile(photo));
                            mCurrentlyView.loadStock(Uri.fromFile(photo), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemSharePick:
                openGalleryPicker();
                break;
            case R.id.itemShareTake:
                openCameraPicker();
                break;
        }

        // Runs for every click, including ids not matched above. Only the sheet's two items send
        // clicks here, so the dialog exists by then.
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Location updates and the client are released on pause and reconnected in onResume(). The
        // pending retry is cancelled so it cannot fire while paused.
        if (locationHelper != null) {
            locationHelper.removeLocationUpdates(activity, this);
            locationHelper.disconnect();
        }

        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (locationHelper != null) {
            // The settings check runs only while no place is set and device location is off. This
            // activity is passed as the callback, so the result comes back to onResult().
            if (placeInfo == null && !LocationUtil.isLocationEnabled(this)) {
                locationHelper.checkLocationSettings(this);
            }
            locationHelper.connectClient();
            locationHelper.requestLocationUpdates(activity, this);
        }
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs once the client connects. The last known fix, which may be null, starts the
        // handleLocation() retry loop.
        Location location = locationHelper.getLastLocation(activity);
        handleLocation(location);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onResult(Result locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Both codes try the resolution dialog with request code 102; other status codes are
        // ignored. A failed send is only printed.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                try {
                    // Ask to turn on GPS automatically
                    status.startResolutionForResult(activity, 102);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPlaceInfo(PlaceInfo placeInfo) {
    }

    @Override
    public void onWeatherInfo(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
        // Null weather shows the empty state instead, and the share controls stay hidden.
        if (weatherInfo != null) {
            if (imageUri != null) {
                // Set before loadStock() and bind(), so the shared image is loaded as the
                // background before the weather is bound.
                mCurrentlyView.setIgnoreBindStock(true);
                mCurrentlyView.loadStock(imageUri, true);
                Logger.log("mUri", imageUri + "--");
            }
            mCurrentlyView.bind(placeInfo, weatherInfo);
            mCurrentlyView.getIvCamera().setVisibility(View.VISIBLE);
            shareMenuView.setVisibility(View.VISIBLE);
        } else {
            showEmptyState();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for every item, so the click is never reported as consumed.
        switch (item.getItemId()) {
            case R.id.action_send:
                // Without storage permission, a later grant calls shareWeatherScreenshot() through
                // storageGrantedListener. The event is tracked only on this direct path.
                if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    shareWeatherScreenshot();
                    WeatherApplication.getInstance().trackEvent("share");
                } else {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageGrantedListener, storageDeniedListener);
                }
                break;
        }
        return false;
    }

    private void shareWeatherScreenshot() {
        // Hides the camera icon and the share menu item so they are absent from the saved image of
        // mWeatherView. Both onFilesReady() and onFinish() restore them.
        mCurrentlyView.getIvCamera().setVisibility(View.GONE);
        shareMenuView.setVisibility(View.GONE);

        FileUtils.saveViewAsImage(mWeatherView, new FileCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFilesReady(File savedFile, File cacheFile) {
                mCurrentlyView.getIvCamera().setVisibility(View.VISIBLE);
                shareMenuView.setVisibility(View.VISIBLE);
                refreshMenu();
                hideLoading();
                // shareImage() gets both files: cacheFile for the FileProvider Uri and savedFile
                // for the fallback.
                shareImage(savedFile, cacheFile);
            }

            @Override
            public void onFinish() {
                hideLoading();
                mCurrentlyView.getIvCamera().setVisibility(View.VISIBLE);
                shareMenuView.setVisibility(View.VISIBLE);
                refreshMenu();
            }
        });
    }

    private void showShareSheet() {
        // The sheet is built anew each time. Its two items send clicks to onClick(), which opens a
        // picker and dismisses the sheet.
        bottomSheetDialog = new BottomSheetDialog(activity, R.style.AppTheme_BottomSheetDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_share, null);
        BottomSheetItemView pickItem = (BottomSheetItemView) view.findViewById(R.id.itemSharePick);
        BottomSheetItemView camera = (BottomSheetItemView) view.findViewById(R.id.itemShareTake);
        pickItem.setOnClickListener(this);
        camera.setOnClickListener(this);
        bottomSheetDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomSheetDialog.show();
    }

    private void openGalleryPicker() {
        quamevan.com.ezphotopicker.picker.config.PickerConfig galParams = new quamevan.com.ezphotopicker.picker.config.PickerConfig();
        galParams.photoSource = quamevan.com.ezphotopicker.picker.config.PhotoSource.GALERY;
        // Limits the picked image to the screen width in pixels, taken from the system display
        // metrics.
        galParams.maxSize = Resources.getSystem().getDisplayMetrics().widthPixels;
        quamevan.com.ezphotopicker.picker.PhotoPicker.startPhotoPickActivity(this, galParams);
    }

    private void openCameraPicker() {
        if (hasPermission(Manifest.permission.CAMERA)) {
            quamevan.com.ezphotopicker.picker.config.PickerConfig camParams = new quamevan.com.ezphotopicker.picker.config.PickerConfig();
            camParams.photoSource = quamevan.com.ezphotopicker.picker.config.PhotoSource.CAMERA;
            quamevan.com.ezphotopicker.picker.PhotoPicker.startPhotoPickActivity(this, camParams);
        } else {
            // After the grant, cameraGrantedListener calls this method again, which then opens the
            // camera picker.
            requestPermission(Manifest.permission.CAMERA, cameraGrantedListener, cameraDeniedListener);
        }
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // Reads the media DATA column of the first row. Any exception during the query or read
        // returns null, and the cursor is closed whenever one was opened.
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void start(Activity activity, PlaceInfo placeInfo) {
        // Entry point for PlaceInfo mode: the place travels in the "extra_placeinfo" extra that
        // loadData() checks.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("extra_placeinfo", placeInfo);
        activity.startActivity(intent);
    }

    private void shareImage(File savedFile, File cacheFile) {
        // The authority, package name plus ".share.provider", must match the provider declared for
        // the app. A null result falls back to a file Uri of savedFile.
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share.provider", cacheFile);
        if (contentUri == null) {
            contentUri = Uri.fromFile(savedFile);
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Lets the app chosen in the chooser read the content Uri. The MIME type comes from the
        // content resolver.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share)), 104);
    }

    /**
     * A null fix retries after 3000 ms. A non-null fix only goes on when
     * LocationUtil.isBeyondDistance() is true against the place stored under "-1".
     */
    private void handleLocation(Location location) {
        if (location == null) {
            // Each null fix creates a new handler. The retry loop stops only when a fix arrives or
            // onPause() removes the pending callback.
            timeoutHandler = new ShareActivityHandler(this);
            timeoutHandler.postDelayed(timeoutRunnable, 3000L);
        } else {
            Logger.log("onRequestUpdate", "onRequestUpdate");
            PlaceInfo info = PlaceRepository.getInstance().findPlace("-1");
            double latitude = info.getLatitude();
            double longitude = info.getLongitude();
            boolean beyondDistance = LocationUtil.isBeyondDistance(location.getLatitude(), location.getLongitude(), latitude, longitude);
            if (beyondDistance) {
                handlePlaceChanged(location);
            }
        }
    }

    private void handlePlaceChanged(Location location) {
        if (location != null) {
            Logger.log(CurrentLocationFragment.class, "onPlaceChanged");
            resolvePlace(location);
        }
    }

    private void resolvePlace(final Location location) {
        // Reverse-geocodes the fix. For a non-empty address, the current place gets the new name
        // and coordinates, is saved, the places are reloaded, and weather is fetched again for the
        // refreshed current place. An empty address changes nothing.
        PlaceManager.getInstance().reverseGeocode(activity, new PlaceManager.AddressCallback() {
            @Override
            public void onAddress(String address) {
                if (!TextUtils.isEmpty(address)) {
                    placeInfo.setName(address);
                    placeInfo.setLatitude(location.getLatitude());
                    placeInfo.setLongitude(location.getLongitude());
                    PlaceRepository.getInstance().savePlace(placeInfo);
                    PlaceManager.getInstance().loadPlaces();
                    placeInfo = PlaceManager.getInstance().getCurrentPlace();
                    SourceDispatcher.getInstance().load(true, placeInfo, ShareActivity.this);
                }
            }
        }, location.getLatitude(), location.getLongitude());
    }

    private void showEmptyState() {
        // Connected shows the oops strings; offline shows the no-internet strings.
        if (NetworkChecker.getInstance(activity).isConnected()) {
            mEmptyView.setTitle(R.string.oops);
            mEmptyView.setSummary(R.string.oops_summary);
        } else {
            mEmptyView.setTitle(R.string.no_internet);
            mEmptyView.setSummary(R.string.no_internet_summary);
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void retryLocation() {
        // Runs from the handler after the 3000 ms delay. If the client is connected and the last
        // fix is null, it also requests updates before handleLocation() schedules another retry.
        // If the client is not connected, it only reconnects, and onConnected() carries the flow
        // on.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (locationHelper.isConnected()) {
            Location location = locationHelper.getLastLocation(activity);
            if (location == null) {
                locationHelper.requestLocationUpdates(activity, this);
            }
            handleLocation(location);
        } else {
            locationHelper.connectClient();
        }
    }

    private com.github.jksiezni.permissive.PermissionsGrantedListener cameraGrantedListener = new com.github.jksiezni.permissive.PermissionsGrantedListener() {
        @Override
        public void onPermissionsGranted(String[] permissions) {
            openCameraPicker();
        }
    };

    private com.github.jksiezni.permissive.PermissionsRefusedListener cameraDeniedListener = new com.github.jksiezni.permissive.PermissionsRefusedListener() {
        @Override
        public void onPermissionsRefused(String[] permissions) {
            // A rationale appears only when the denial is permanent; a one-time refusal does
            // nothing.
            if (isPermissionDeniedForever(Manifest.permission.CAMERA)) {
                showPermissionRationale(activity, getString(R.string.camera));
            }
        }
    };

    /**
     * Attached only to the send action's request; the request made in loadData() shares nothing.
     */
    private com.github.jksiezni.permissive.PermissionsGrantedListener storageGrantedListener = new com.github.jksiezni.permissive.PermissionsGrantedListener() {
        @Override
        public void onPermissionsGranted(String[] permissions) {
            shareWeatherScreenshot();
        }
    };

    private com.github.jksiezni.permissive.PermissionsRefusedListener storageDeniedListener = new com.github.jksiezni.permissive.PermissionsRefusedListener() {
        @Override
        public void onPermissionsRefused(String[] permissions) {
            if (isPermissionDeniedForever(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(activity, getString(R.string.storage));
            }
        }
    };

    private com.github.jksiezni.permissive.PermissionsGrantedListener locationGrantedListener = new com.github.jksiezni.permissive.PermissionsGrantedListener() {
        @Override
        public void onPermissionsGranted(String[] permissions) {
            // Starts the location client with this activity as its callbacks, which leads to
            // onConnected().
            locationHelper.startClient(activity, ShareActivity.this);
        }
    };

    private com.github.jksiezni.permissive.PermissionsRefusedListener locationDeniedListener = new com.github.jksiezni.permissive.PermissionsRefusedListener() {
        @Override
        public void onPermissionsRefused(String[] permissions) {
            if (isPermissionDeniedForever(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionRationale(activity, getString(R.string.location));
            }
        }
    };

    /**
     * Holds the activity through a weak reference so a pending retry message does not keep a
     * finished activity alive. If the activity has been collected, the message is dropped.
     */
    public static class ShareActivityHandler extends Handler {

        private WeakReference<ShareActivity> activityRef;

        public ShareActivityHandler(ShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareActivity activity = activityRef.get();
            if (activity != null) {
                activity.retryLocation();
            }
        }
    }
}
