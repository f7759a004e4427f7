// Stand-in for Google Maps TileOverlay (play-services-maps): a tile layer on a map, its tiles as loaded, until removed.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class TileOverlay {
    private final TileProvider tileProvider;
    private final Runnable onRemove;
    private final Map<String, Bitmap> tiles = new HashMap<>();
    private boolean removed;

    public TileOverlay(TileProvider tileProvider, Runnable onRemove) {
        this.tileProvider = tileProvider;
        this.onRemove = onRemove;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public Map<String, Bitmap> getTiles() {
        return tiles;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        onRemove.run();
    }
}
