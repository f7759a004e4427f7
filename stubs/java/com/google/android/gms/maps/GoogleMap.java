// Stand-in for Google Maps GoogleMap (play-services-maps): keeps the camera, map type, tile overlays and listeners of its MapView.
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<TileOverlay> overlays = new ArrayList<>();
    CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    int mapType = MAP_TYPE_NORMAL;
    OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The camera is replaced at once with no animation, and tiles are requested right away; the
     * listener runs later on the main thread.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        view.showTiles();
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                }
            }
        });
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options.getTileProvider(), new Runnable() {
            @Override
            public void run() {
                for (int i = overlays.size() - 1; i >= 0; i--) {
                    if (overlays.get(i).isRemoved()) {
                        overlays.remove(i);
                    }
                }
                view.invalidate();
            }
        });
        overlays.add(overlay);
        view.showTiles();
        return overlay;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * The listener is stored but never called here, while Google Maps calls it on each my-location
     * fix when the my-location layer is on.
     */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }
}
