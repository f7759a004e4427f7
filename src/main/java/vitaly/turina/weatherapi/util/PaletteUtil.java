/*
 * Picks an accent colour from a bitmap by generating a Palette synchronously. The vibrant swatch
 * is preferred and the muted swatch is used second. The result is -1 when the bitmap is null,
 * neither swatch exists or any step throws.
 */
package vitaly.turina.weatherapi.util;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

public class PaletteUtil {

    public static int getDominantColor(Bitmap bitmap) {
        // -1 equals 0xFFFFFFFF, which read as an ARGB colour is opaque white.
        int defaultColor = -1;
        if (bitmap != null) {
            try {
                Palette palette = Palette.from(bitmap).generate();
                if (palette != null) {
                    return getColorFromPalette(palette);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultColor;
    }

    public static int getColorFromPalette(Palette palette) {
        int color = -1;
        try {
            Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
            if (vibrantSwatch != null) {
                color = vibrantSwatch.getRgb();
            } else {
                Palette.Swatch mutedSwatch = palette.getMutedSwatch();
                if (mutedSwatch != null) {
                    color = mutedSwatch.getRgb();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }
}
