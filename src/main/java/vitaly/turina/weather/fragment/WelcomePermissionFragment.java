/*
 * Welcome step asking for location permission. When permission is reported denied, the button
 * opens manual place search; otherwise it requests permission through LocationHelper. The host
 * activity closes as soon as a location is known: a last location on connect, or a non-null update
 * while resumed. It also closes when permission is granted or refused. Location updates are
 * requested in onResume and removed in onPause.
 */
package vitaly.turina.weather.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.SearchPlaceActivity;
import vitaly.turina.weather.core.LocationHelper;
import vitaly.turina.weather.view.EmptyView;

public class WelcomePermissionFragment extends BaseFragment implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, ResultCallback, LocationListener {

    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    /**
     * This is created in initData during onCreateView, which runs before onResume first uses it.
     */
    private LocationHelper locationHelper;

    private com.github.jksiezni.permissive.PermissionsGrantedListener onGrantedListener = new com.github.jksiezni.permissive.PermissionsGrantedListener() {
        @Override
        public void onPermissionsGranted(String[] permissionType) {
            // The client is started again now that permission is held, and then the host activity
            // closes.
            locationHelper.startClient(activity, WelcomePermissionFragment.this);
            activity.finish();
        }
    };

    private com.github.jksiezni.permissive.PermissionsRefusedListener onDeniedListener = new com.github.jksiezni.permissive.PermissionsRefusedListener() {
        @Override
        public void onPermissionsRefused(String[] permissionType) {
            // Refusing also just closes the host activity; no fallback is opened here.
            activity.finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.setup2_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        mEmptyView.setTitle(R.string.grant_permissions);
        mEmptyView.setSummary(getString(R.string.location_permission,
                getString(R.string.appName)));
        mEmptyView.setButtonText(R.string.allow);
        mEmptyView.setOnClickButtonListener(this);
        mEmptyView.setIcon(R.drawable.ic_permission);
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
      // A stored last location is enough to finish this step without waiting for updates.
      if (locationHelper.getLastLocation(activity) != null) {
        activity.finish();
      }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // If the permission is reported denied, place search opens with request code 100
                // and this screen closes.
                if (locationHelper.isLocationPermissionDenied(activity)) {
                    SearchPlaceActivity.launch(activity, SearchPlaceActivity.class, 100, true);
                    activity.finish();
                } else {
                    locationHelper.requestLocation(activity, this, onGrantedListener, onDeniedListener);
                }

                break;
        }
    }

    @Override
    public void onResult(Result result) {

    }

    @Override
    public void onLocationChanged(Location location) {
      // A null location is ignored, and the screen stays open.
      if (location != null) {
        activity.finish();
      }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates requested here are removed in onPause(), so the two calls stay paired.
        locationHelper.requestLocationUpdates(activity, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        locationHelper.removeLocationUpdates(activity, this);
    }
}
