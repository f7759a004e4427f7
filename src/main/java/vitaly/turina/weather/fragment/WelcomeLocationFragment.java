/*
 * Welcome step shown while device location is off. Its button asks the location settings API when
 * location is off, and that API may launch a system resolution dialog under request code 102. Once
 * location is on, either at the click or on return from that dialog, checkLocationPermission
 * requests runtime permission where needed or closes the host activity. A LocationHelper started
 * in initData is disconnected in onDestroy. The connection and location callbacks are empty.
 */
package vitaly.turina.weather.fragment;

import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.LocationPermissionActivity;
import vitaly.turina.weather.core.LocationHelper;
import vitaly.turina.weather.drawing.DeviceUtils;
import vitaly.turina.weather.view.EmptyView;
import vitaly.turina.weatherapi.util.LocationUtil;

public class WelcomeLocationFragment extends BaseFragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, ResultCallback, LocationListener {


    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    /**
     * This is created in initData, which BaseFragment calls from onCreateView. onDestroy and the
     * denied listener both depend on it.
     */
    private LocationHelper locationHelper;

    /**
     * Granting permission closes the host activity, ending this step.
     */
    private com.github.jksiezni.permissive.PermissionsGrantedListener onGrantedListener = new com.github.jksiezni.permissive.PermissionsGrantedListener() {
        @Override
        public void onPermissionsGranted(String[] permissionType) {
            activity.finish();
        }
    };

    private com.github.jksiezni.permissive.PermissionsRefusedListener onDeniedListener = new com.github.jksiezni.permissive.PermissionsRefusedListener() {
        @Override
        public void onPermissionsRefused(String[] permissionType) {
            // activity is assigned in onCreate and never cleared here, so this check only guards
            // calls made before then. If the helper reports the permission denied, it shows its
            // own dialog; otherwise a separate permission screen opens.
            if (activity != null) {
                if (locationHelper.isLocationPermissionDenied(activity)) {
                    locationHelper.showPermissionDialog(activity);
                } else {
                    LocationPermissionActivity.launchActivity(activity, LocationPermissionActivity.class);
                }
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.setup2_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        mEmptyView.setTitle(R.string.location_disable);
        mEmptyView.setButtonText(R.string.turn_on);
        mEmptyView.setOnClickButtonListener(this);
        mEmptyView.setSummary(getString(R.string.location_disable_summary));
        mEmptyView.setIcon(R.drawable.ic_location_off);
    }

    @Override
    protected void initData() {
        locationHelper = new LocationHelper();
        locationHelper.startClient(activity, this);
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only clicks from a view with id R.id.btn are handled; others are ignored.
            case R.id.btn:
                if (LocationUtil.isLocationEnabled(activity)) {
                    checkLocationPermission();
                } else {
                    locationHelper.checkLocationSettings(this);
                }
                break;
        }
    }

    @Override
    public void onResult(Result result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            // Both codes go to startResolutionForResult with request code 102, and the answer
            // arrives in onActivityResult. Every other code, including success, does nothing.
            case CommonStatusCodes.RESOLUTION_REQUIRED:
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                try {
                    status.startResolutionForResult(activity, 102);
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is only printed, and the user stays on this screen.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // resultCode is not checked; location is re-read instead. Permission is checked only
            // if location is now on, whatever the dialog returned.
            case 102:
                if (LocationUtil.isLocationEnabled(activity)) {
                    checkLocationPermission();
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.disconnect();
    }

    private void checkLocationPermission() {
        // Permission is requested only when the platform uses runtime permissions and it is not
        // yet held. Otherwise nothing is left to do, and the host activity finishes.
        if (DeviceUtils.supportsRuntimePermissions() && !locationHelper.hasLocationPermission(activity)) {
            locationHelper.requestLocation(activity, this, onGrantedListener,
                    onDeniedListener);
        } else {
            activity.finish();
        }
    }
}
