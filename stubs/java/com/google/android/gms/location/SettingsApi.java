// Stand-in for Google Play services location SettingsApi (play-services-location): reads from Android's LocationManager whether the requested providers are on.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;

public class SettingsApi {

    public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client, final LocationSettingsRequest request) {
        return new PendingResult<>(new Callable<LocationSettingsResult>() {
            @Override
            public LocationSettingsResult call() {
                LocationManager manager = FusedLocationProviderApi.locationManager(client);
                boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean satisfied = true;
                for (LocationRequest locationRequest : request.requests) {
                    satisfied &= locationRequest.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                            ? gps : gps || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                }
                // The result is only ever SUCCESS or RESOLUTION_REQUIRED, never
                // SETTINGS_CHANGE_UNAVAILABLE, and it carries no LocationSettingsStates, which
                // Play services also reports.
                return new LocationSettingsResult(satisfied ? new Status(CommonStatusCodes.SUCCESS)
                        : new Status(CommonStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
            }
        });
    }
}
