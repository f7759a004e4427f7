/*
 * Keeps decoded bitmaps in memory keyed by URL, in a least-recently-used cache sized to a sixth of
 * the heap limit.
 */
package vitaly.turina.weatherapi.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
    private static BitmapCache instance;
    private LruCache<String, Bitmap> cache;

    public BitmapCache() {
        initCache();
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap get(String url) {
        return cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        // An existing entry for the URL is kept rather than replaced.
        if (cache != null && cache.get(url) == null) {
            cache.put(url, bitmap);
        }
    }

    public void initCache() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Both sides count kilobytes: a 196608 KB heap limit gives a 32768 KB budget, and sizeOf
        // measures each bitmap in KB to match.
        final int cacheSize = maxMemory / 6;

        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };

    }
}
