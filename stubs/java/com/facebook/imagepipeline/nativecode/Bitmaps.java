// Stand-in for Fresco's Bitmaps, whose native library (libimagepipeline.so) is not built for this host: the same bitmap operations through the platform's Bitmap API.
package com.facebook.imagepipeline.nativecode;

import android.graphics.Bitmap;

public class Bitmaps {

    public static void pinBitmap(Bitmap bitmap) {
    }

    public static void copyBitmap(Bitmap dest, Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        dest.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
    }

    public static void reconfigureBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        bitmap.reconfigure(width, height, config);
    }
}
