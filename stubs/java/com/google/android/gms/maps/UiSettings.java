// Stand-in for Google Maps UiSettings (play-services-maps): whether the map takes gestures.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
