// Stand-in for Google Maps TileProvider (play-services-maps): gives the tile image for a tile position and zoom.
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}
