/*
 * Wraps Google Play Services fused location for the app. requestLocation checks the fine-location
 * permission and then either asks for it or calls startClient, which lazily builds one
 * LocationRequest and one GoogleApiClient and starts connecting. After the caller's connection
 * callback fires, requestLocationUpdates, getLastLocation and checkLocationSettings use that
 * shared client and request, and removeLocationUpdates and disconnect tear it down. Most methods
 * that need the client do nothing, or return null or false, when it is missing, not connected or
 * the permission is absent.
 */
package vitaly.turina.weather.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import vitaly.turina.weather.R;
import vitaly.turina.weather.drawing.PermissionUtils;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.util.LocationUtil;

public class LocationHelper {
    /**
     * Built once by startClient and shared by every later call. It stays null until then, which is
     * why the other methods check it before use.
     */
    private GoogleApiClient apiClient;
    /**
     * Created by startClient on first use. applyLocationSettings and requestLocationUpdates pass
     * it on, so they depend on startClient having run first.
     */
    private LocationRequest locationRequest;

    /**
     * Make sure settings satisfy the specified locationRequest.
     */
    private void applyLocationSettings(ResultCallback locationSettingsResultCallback) {
        // Asks Play Services whether the device settings satisfy locationRequest. The answer
        // arrives later through the caller's callback, not as a return value.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

        // setAlwaysShow(true) asks for the resolution dialog without a "never" choice, and
        // setNeedBle(true) adds Bluetooth Low Energy to the settings that are checked.
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        builder.addLocationRequest(locationRequest);
        LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build()).setResultCallback(locationSettingsResultCallback);
    }

    /**
     * Starts the location client, or requests the location permission first.
     */
    public void requestLocation(final Activity activity, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            com.github.jksiezni.permissive.PermissionsGrantedListener grantedListener, com.github.jksiezni.permissive.PermissionsRefusedListener onDeniedListener) {
        // If the permission is already held, the client starts at once. Otherwise the Permissive
        // request runs, and starting the client is left to the caller's granted listener.
        if (hasLocationPermission(activity)) {
            startClient(activity, connectionCallbacks);
        } else {

            new com.github.jksiezni.permissive.Permissive.Request("android.permission.ACCESS_FINE_LOCATION")
                    .whenPermissionsGranted(grantedListener)
                    .whenPermissionsRefused(onDeniedListener)
                    .execute(activity);
        }
    }

    /**
     * Only the first call builds anything. Later calls keep the existing request and client, so
     * connectionCallbacks passed after the first call are never registered.
     */
    public void startClient(Context c, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {

        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            // 600000 ms is ten minutes. Using the same value for the fastest interval stops
            // updates from arriving more often than that, and the smallest displacement from
            // WeatherConfig suppresses updates for smaller moves.
            locationRequest.setInterval(600000L);
            locationRequest.setFastestInterval(600000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setSmallestDisplacement(WeatherConfig.requireInstance().getMinDistance());
        }

        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder( c ).addConnectionCallbacks( connectionCallbacks ).addApi( LocationServices.API ).build();

            // Connecting is asynchronous; the callbacks registered above report when the client
            // becomes usable.
            connectClient();
        }
    }

    public void requestLocationUpdates(Context context, LocationListener locationListener) {
        // The subscription is skipped if the client is not yet connected or the permission is
        // missing. A call made before onConnected therefore has no effect and is not retried.
        if (isConnected() && hasLocationPermission(context)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    apiClient, locationRequest, locationListener);
        }
    }

    public void checkLocationSettings(ResultCallback locationSettingsResultCallback) {

        applyLocationSettings(locationSettingsResultCallback);
    }

    /**
     * Indicates if client is already connected.
     */
    public boolean isConnected() {
        // Returns false while apiClient is null, so it can be called before startClient.
        return ( apiClient != null && apiClient.isConnected() );
    }

    /**
     * Checks the devices Google Play Services availability.
     */
    public boolean checkPlayServices(final Activity activity) {
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        final int result = googleAPI.isGooglePlayServicesAvailable(activity);

        // A user-resolvable failure shows a non-cancelable Play Services dialog. Other failures
        // show nothing, and both cases return false.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // 2404 is the request code of the error dialog
                Dialog dialog = googleAPI.getErrorDialog(activity,
                                result,
                                2404);
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        return result == ConnectionResult.SUCCESS;
    }

    public boolean hasLocationPermission(final Context c) {

        return com.github.jksiezni.permissive.Permissive.checkPermission(c, "android.permission.ACCESS_FINE_LOCATION");
    }

    public Location getLastLocation(Context context) {
        // Stays null when the permission is missing or any call below throws, because the
        // exception is swallowed.
        Location location = null;

        try {
            if ( hasLocationPermission( context ) ) {
                // Prefers the fused provider's last fix and falls back to LocationUtil only when
                // that fix is null.
                if( (location = LocationServices.FusedLocationApi.getLastLocation( apiClient ) ) == null ) {
                    location = LocationUtil.getLastKnownLocation( context );
                }
            }
        } catch( Exception ignored ) {}

        return location;
    }

    public void removeLocationUpdates(Context context, LocationListener locationListener) {
        if (apiClient != null && apiClient.isConnected() && hasLocationPermission( context ) ) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    apiClient,
                    locationListener );
        }
    }

    /**
     * Returns true only when a connect was started. It returns false when apiClient is null, is
     * already connected, or connect throws.
     */
    public boolean connectClient() {
        try {
            if (apiClient != null && !isConnected()) {
                apiClient.connect();
                return true;
            }
        } catch (Exception ignored) {}

        return false;
    }

    public boolean isLocationPermissionDenied(Activity activity) {
        return PermissionUtils.getPermissionStatus(activity, "android.permission.ACCESS_FINE_LOCATION" ) == 2;
    }

    public void disconnect()  {
        try {
            // Skips the call while not connected, so a second disconnect does nothing.
            if (apiClient != null && isConnected()) {
                apiClient.disconnect();
            }
        } catch (Exception ignored) {}
    }

    public  void showPermissionDialog(final Activity activity) {
        // Any exception while building or showing the dialog is swallowed, so a failure leaves no
        // dialog and reports no error.
        try {
            new MaterialDialog.Builder( activity )
                    .title( R.string.grant_permissions )
                    .content(activity.getString(R.string.location_permission, activity.getString(R.string.appName)))
                    .positiveText(R.string.open_settings)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The single button opens the app's system settings page so the user
                            // can grant the permission by hand.
                            PermissionUtils.openAppSettings(activity);
                        }
                    })
                    .show();
        } catch( Exception ignored ) {}
    }

}
