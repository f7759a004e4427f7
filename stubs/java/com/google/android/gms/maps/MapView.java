// Stand-in for Google Maps MapView (play-services-maps): a plain view that hands out its map, draws the overlay tiles in view over a flat backdrop and reports taps.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class MapView extends FrameLayout {
    private static final int TILE_SIZE = 256;
    private static final ExecutorService TILE_LOADER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "map-tiles");
            thread.setDaemon(true);
            return thread;
        }
    });

    final Handler handler = new Handler(Looper.getMainLooper());
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * These lifecycle calls do nothing here, while the Maps SDK view must have them forwarded to
     * create, resume, pause and save its state.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onLowMemory() {
        for (TileOverlay overlay : map.overlays) {
            overlay.getTiles().clear();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void showTiles() {
        drawTiles(null);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showTiles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No base map is drawn: hybrid gets a dark backdrop and every other map type a light one,
        // under the overlay tiles.
        canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_HYBRID ? 0xFF2E3B2F : 0xFFE8E4DA);
        drawTiles(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only a tap is handled, with no panning or zooming; the clicked point comes from the
        // inverse Web Mercator projection at the whole-number zoom.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double worldSize = TILE_SIZE * Math.pow(2, (int) map.camera.zoom);
            double x = worldX(map.camera.target) - getWidth() / 2.0 + event.getX();
            double y = worldY(map.camera.target) - getHeight() / 2.0 + event.getY();
            double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
            map.mapClickListener.onMapClick(new LatLng(latitude, x / worldSize * 360 - 180));
        }
        return true;
    }

    private double worldX(LatLng latLng) {
        return (latLng.longitude + 180) / 360 * TILE_SIZE * Math.pow(2, (int) map.camera.zoom);
    }

    private double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE * Math.pow(2, (int) map.camera.zoom);
    }

    private void drawTiles(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        CameraPosition camera = map.camera;
        // A fractional zoom is truncated, so tiles are drawn unscaled at the lower level, while
        // Google Maps scales them between levels.
        int zoom = (int) camera.zoom;
        int count = 1 << zoom;
        double left = worldX(camera.target) - getWidth() / 2.0;
        double top = worldY(camera.target) - getHeight() / 2.0;
        for (TileOverlay overlay : map.overlays) {
            for (int x = (int) Math.floor(left / TILE_SIZE); x <= (int) Math.floor((left + getWidth()) / TILE_SIZE); x++) {
                for (int y = Math.max(0, (int) Math.floor(top / TILE_SIZE)); y <= Math.min(count - 1, (int) Math.floor((top + getHeight()) / TILE_SIZE)); y++) {
                    Bitmap tile = tile(overlay, (x % count + count) % count, y, zoom);
                    if (canvas != null && tile != null) {
                        float tileLeft = (float) (x * TILE_SIZE - left);
                        float tileTop = (float) (y * TILE_SIZE - top);
                        canvas.drawBitmap(tile, null, new RectF(tileLeft, tileTop, tileLeft + TILE_SIZE, tileTop + TILE_SIZE), null);
                    }
                }
            }
        }
    }

    private Bitmap tile(final TileOverlay overlay, final int x, final int y, final int zoom) {
        final Map<String, Bitmap> tiles = overlay.getTiles();
        final String key = zoom + "/" + x + "/" + y;
        if (!tiles.containsKey(key)) {
            tiles.put(key, null);
            TILE_LOADER.execute(new Runnable() {
                @Override
                public void run() {
                    Tile tile = overlay.getTileProvider().getTile(x, y, zoom);
                    final Bitmap bitmap = tile == null || tile.data == null ? null : BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tiles.put(key, bitmap);
                            invalidate();
                        }
                    });
                }
            });
        }
        return tiles.get(key);
    }
}
