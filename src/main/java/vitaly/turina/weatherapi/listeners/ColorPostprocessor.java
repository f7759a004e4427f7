/*
 * A Fresco postprocessor that leaves the image unchanged, copying the source into the destination
 * through the base class. When a callback is set, it first generates a Palette from the source and
 * reports the colour that PaletteUtil picks.
 */
package vitaly.turina.weatherapi.listeners;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.facebook.imagepipeline.request.BasePostprocessor;

import vitaly.turina.weatherapi.util.PaletteUtil;

public class ColorPostprocessor extends BasePostprocessor {

    private ColorCallback callback;

    public ColorPostprocessor(ColorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void process(Bitmap destination, Bitmap source) {
        if (callback != null) {
            // generateAsync returns at once, so onColor may arrive after process has finished.
            Palette.generateAsync(source, new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    int color = PaletteUtil.getColorFromPalette(palette);
                    callback.onColor(color);
                }
            });
        }
        super.process(destination, source);
    }
}
