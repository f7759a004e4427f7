package vitaly.turina.weatherapi.util;

import android.graphics.Bitmap;

public class PaletteUtil {

    /**
     * Returns -1 when bitmap is null, when the built result is null, or when anything throws.
     */
    public static int getDominantColor(Bitmap bitmap) {
        int defaultColor = -1;
        if (bitmap != null) {
            try {
                android.support.v7.graphics.Palette p = android.support.v7.graphics.Palette.from(bitmap).generate();
                if (p != null) {
                    return getColorFromPalette(p);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultColor;
    }

    public static int getColorFromPalette(android.support.v7.graphics.Palette p) {
        // The second call is tried only when the first returns null. Stays -1 if both are null or
        // an exception occurs.
        int color = -1;
        try {
            android.support.v7.graphics.Palette.Swatch vibrantSwatch = p.getVibrantSwatch();
            if (vibrantSwatch != null) {
                color = vibrantSwatch.getRgb();
            } else {
                android.support.v7.graphics.Palette.Swatch secondSwatch = p.getMutedSwatch();
                if (secondSwatch != null) {
                    color = secondSwatch.getRgb();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
}
