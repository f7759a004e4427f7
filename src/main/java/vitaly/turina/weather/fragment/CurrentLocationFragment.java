/*
 * Drives the weather page for the device's current position. Locations come from the location
 * client (onConnected, onLocationChanged, retryLocation) and from the radar map's my-location
 * callback, and all of them pass through handleLocation. A location close to the stored place "-1"
 * only triggers a reload once the update interval has passed. A distant location, or any location
 * while that place has no coordinates, is reverse-geocoded and saved as the place, then pushed to
 * the place list, the page and the widgets. With no location at all, the fragment either sends the
 * user to place search or polls again through RetryHandler every three seconds, ending with the
 * empty state.
 */
package vitaly.turina.weather.fragment;

import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;

import java.lang.ref.WeakReference;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.activity.SearchPlaceActivity;
import vitaly.turina.weather.core.LocationHelper;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.core.StateManager;
import vitaly.turina.weather.core.WidgetUpdater;
import vitaly.turina.weather.drawing.Logger;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.util.LocationUtil;

public class CurrentLocationFragment extends WeatherFragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>,
        LocationListener,
        GoogleMap.OnMyLocationChangeListener {

    /**
     * Time of the last interval-driven reload. It is reset on resume, so the interval counts from
     * there.
     */
    private long lastUpdateTime;

    private LocationHelper locationHelper;
    private RetryHandler retryHandler;
    /**
     * Incremented once per retry in retryLocation. Retries are scheduled only while it
     * is at most 5, and the empty state is shown when it reaches 5.
     */
    private int retryCount = 0;
    /**
     * Set while a reverse-geocode request is outstanding, so overlapping locations do not start a
     * second request.
     */
    private boolean geocodingInProgress = false;

    /**
     * Holds the fragment weakly, so a pending delayed message does not keep a destroyed fragment
     * alive. It only retries while the page still has no coordinates.
     */
    public static class RetryHandler extends Handler {

        private WeakReference<CurrentLocationFragment> fragmentRef;

        public RetryHandler(CurrentLocationFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CurrentLocationFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (!fragment.getPlaceInfo().hasCoordinates()) {
                    fragment.retryLocation();
                }
            }
        }
    }

    /**
     * Posted with a three-second delay. When it runs, it sends message 0 through the same handler
     * field, which leads to handleMessage and then retryLocation.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            retryHandler.sendEmptyMessage(0);
        }
    };

    private void updateCityFromCoords(final double latitude, final double longitude) {
        if (!geocodingInProgress) {
            geocodingInProgress = true; // Устанавливаем флаг, чтобы предотвратить повторные вызовы
            // The callback uses the coordinates captured here, not any location that arrives
            // later.
            PlaceManager.getInstance().reverseGeocode(activity, new PlaceManager.AddressCallback() {
                @Override
                public void onAddress(String addressLine) {
                    if (!TextUtils.isEmpty(addressLine)) {
                        Logger.log(CurrentLocationFragment.class, addressLine + "-");

                        // Установка информации о месте
                        placeInfo.setName(addressLine);
                        placeInfo.setLatitude(latitude);
                        placeInfo.setLongitude(longitude);

                        // Сохранение информации о месте
                        PlaceRepository.getInstance().savePlace(placeInfo);
                        PlaceManager.getInstance().loadPlaces();

                        // Обновление UI
                        ((MainActivity) activity).refreshPlaceList();
                        CurrentLocationFragment.this.loadData(true);
                        WidgetUpdater.updateWidgetsWithFlag(activity, placeInfo.getPlaceId());

                        if (isCompactMode()) {
                            CurrentLocationFragment.this.setPlaceName(addressLine);
                            CurrentLocationFragment.this.updateScrollThreshold();
                        }
                    }
                    // Reset even when the address is empty, so a later location can start a new
                    // request.
                    geocodingInProgress = false; // Сбрасываем флаг после завершения обратного геокодирования
                }
            }, latitude, longitude);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        handleLocation(location, true);
    }

    /**
     * timeChecked is false for last-known fixes. Such a fix near the saved place never triggers a
     * reload; only a distant fix, or one with no saved coordinates, gets geocoded.
     */
    private void handleLocation(Location location, boolean timeChecked) {
        if (location == null) {
            Logger.log("Location", "Null!!!!!!");
            // With no location and nothing saved: if location services are off, the user must pick
            // a place (request code 100). If they are on, a retry is scheduled while retryCount is
            // at most 5.
            if (!placeInfo.hasCoordinates() && !LocationUtil.isLocationEnabled(activity)) {
                SearchPlaceActivity.launch(activity, SearchPlaceActivity.class, 100, true);
            } else {
                if (!placeInfo.hasCoordinates()) {
                    if (retryCount <= 5) {
                        retryHandler = new RetryHandler(this);
                        retryHandler.postDelayed(retryRunnable, 3000);
                    }
                }
            }
        } else {
            // Distance and coordinates are checked against the stored place "-1", not against the
            // placeInfo field.
            PlaceInfo place = PlaceRepository.getInstance().findPlace("-1");
            final double latitude = place.getLatitude();
            final double longitude = place.getLongitude();
            final boolean hasCoordinates = place.hasCoordinates();

            if (hasCoordinates && !LocationUtil.isBeyondDistance(location.getLatitude(), location.getLongitude(), latitude, longitude)) {
                // Only live locations (timeChecked) cause a reload, and only when more
                // milliseconds than the configured update interval have passed since
                // lastUpdateTime.
                if (timeChecked && (System.currentTimeMillis() - lastUpdateTime > WeatherConfig.requireInstance().getUpdateInterval())) {
                    requestWeatherUpdate();
                    lastUpdateTime = System.currentTimeMillis();
                    Logger.log("", "isOnLocationChanged");
                }
            } else {
                updateLocation(location);
                Logger.log("", "isLocationChanged");
            }

            // A fix arrived, so the pending retry is cancelled. Nulling the handler makes
            // retryLocation a no-op until a new one is created.
            if (retryHandler != null) {
                retryHandler.removeCallbacks(retryRunnable);
                retryHandler = null;
            }
        }
    }

    /**
     * When permission is granted, the client starts if there are saved coordinates or location
     * services are on. Otherwise the user is sent to place search.
     */
    private com.github.jksiezni.permissive.PermissionsGrantedListener permissionGrantedListener = new com.github.jksiezni.permissive.PermissionsGrantedListener() {
        @Override
        public void onPermissionsGranted(String[] permissionName) {
            if (placeInfo.hasCoordinates() || LocationUtil.isLocationEnabled(activity)) {
                locationHelper.startClient(activity, CurrentLocationFragment.this);
            } else {
                SearchPlaceActivity.launch(activity, SearchPlaceActivity.class, 100, true);
            }
        }
    };

    private com.github.jksiezni.permissive.PermissionsRefusedListener permissionDeniedListener = new com.github.jksiezni.permissive.PermissionsRefusedListener() {
        // A refusal only forces place search when the page has no coordinates to fall back on.
        @Override
        public void onPermissionsRefused(String[] permissionName) {
            if (!placeInfo.hasCoordinates()) {
                SearchPlaceActivity.launch(activity, SearchPlaceActivity.class, 100, true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.weather_fragment_currently;
    }

    /**
     * Reads "prefTurnOffCurrentPlace" with default false; setCurrentPlaceDisabled writes the same
     * key.
     */
    public static boolean isCurrentPlaceDisabled() {
        return PrefsHelper.getInstance().getBoolean("prefTurnOffCurrentPlace", false);
    }

    @Override
    protected void initData() {
        // Location is requested only when the Play services check passes. A place that has
        // coordinates but no name is geocoded at once to fill in the name.
        super.initData();
        locationHelper = new LocationHelper();
        if (locationHelper.checkPlayServices(activity)) {
            locationHelper.requestLocation(activity, this, permissionGrantedListener, permissionDeniedListener);
            mRadarView.setOnMyLocationChangeListener(this);
        }

        if (TextUtils.isEmpty(placeInfo.getName()) && placeInfo.hasCoordinates()) {
            updateCityFromCoords(placeInfo.getLatitude(), placeInfo.getLongitude());
        }
    }

    @Override
    protected boolean isCompactMode() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateLocation(Location location) {
        if (location != null) {
            updateCityFromCoords(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        // Both status codes try the system resolution dialog with request code 102, and its result
        // arrives through onActivityResult. Any other code needs no action.
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                try {
                    status.startResolutionForResult(activity, 102);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs once the client connects, which includes the connection started by connectClient in
        // retryLocation.
        handleLocation(locationHelper.getLastLocation(activity), false);
        Logger.log("onConnected", "onConnected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.log("onConnectionSuspended", "");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) { }

    @Override
    public void onMyLocationChange(Location location) {
        // Map locations are used only while the page has no coordinates, and they count as live
        // locations.
        if (location != null) {
            if (!placeInfo.hasCoordinates()) {
                handleLocation(location, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StateManager.getInstance().ensureGreeting();
    }

    public static void setCurrentPlaceDisabled(boolean toggleStatus) {
        PrefsHelper.getInstance().setBoolean("prefTurnOffCurrentPlace", toggleStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming disconnects the client, restarts the reload interval and drops any pending
        // retry.
        locationHelper.disconnect();
        lastUpdateTime = System.currentTimeMillis();
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
    }

    /**
     * The position and the place travel as fragment arguments under "arg_position" and
     * "arg_placeinfo".
     */
    public static WeatherFragment newInstance(int position, PlaceInfo placeInfo) {
        CurrentLocationFragment fragment = new CurrentLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_position", position);
        bundle.putParcelable("arg_placeinfo", placeInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestWeatherUpdate() {
        Logger.log(CurrentLocationFragment.class, "onRequestWeatherUpdate");
        loadData(true);
    }

    /**
     * Does nothing unless a retry handler exists and the helper is set. Trace with no location and
     * services on: each call increments retryCount, finds no last location, asks for updates and
     * calls handleLocation(null), which schedules the next retry three seconds later. The fifth
     * call sees retryCount == 5, shows the empty state and schedules nothing more.
     */
    public void retryLocation() {
        if (retryHandler != null && locationHelper != null) {
            retryCount++;
            retryHandler.removeCallbacks(retryRunnable);
            if (retryCount == 5) {
                showEmptyState();
            } else if (locationHelper.isConnected()) {
                Location lastLocation = locationHelper.getLastLocation(activity);
                if (lastLocation == null) {
                    locationHelper.requestLocationUpdates(activity, this);
                }
                handleLocation(lastLocation, false);
            } else {
                // When not connected, it connects and requests updates, and onConnected then
                // handles the last known location.
                locationHelper.connectClient();
                locationHelper.requestLocationUpdates(activity, this);
            }
        }
    }
}
