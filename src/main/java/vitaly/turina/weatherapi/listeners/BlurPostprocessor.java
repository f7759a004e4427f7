/*
 * A Fresco postprocessor that writes a blurred copy of the source into the destination bitmap, and
 * can also report a palette colour through ColorCallback. The blur downsamples by sampling, blurs
 * with RenderScript on API 17 and up or with FastBlur otherwise, then scales the result to the
 * destination size. The result is kept in BitmapCache under cacheKey, so later calls skip the
 * blur.
 */
package vitaly.turina.weatherapi.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;
import android.support.v7.graphics.Palette;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

import jp.wasabeef.fresco.processors.internal.FastBlur;
import jp.wasabeef.fresco.processors.internal.RSBlur;

import vitaly.turina.weatherapi.image.BitmapCache;
import vitaly.turina.weatherapi.util.PaletteUtil;

public class BlurPostprocessor extends BasePostprocessor {

    private Context context;

    /** The radius to blur with */
    private int radius;

    /** How much to scale the image down before blurring it */
    private int sampling;

    private String cacheKey;

    private static int defaultRadius = 25;

    private static int defaultSampling = 1;

    private ColorCallback callback;

    public BlurPostprocessor(Context context, int radius, int sampling) {
        // Keeps the application context, not the caller's, for RenderScript.
        this.context = context.getApplicationContext();
        this.radius = radius;
        this.sampling = sampling;
    }

    public BlurPostprocessor(Context context, String cacheKey, ColorCallback callback) {
        // A radius of 25 and a sampling of 1 blur at full source resolution.
        this(context, defaultRadius, defaultSampling);
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public void process(Bitmap destination, Bitmap source) {
        if (callback != null) {
            // The palette comes from the unblurred source and arrives asynchronously, possibly
            // after process returns.
            Palette.generateAsync(source, new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    int color = PaletteUtil.getColorFromPalette(palette);
                    callback.onColor(color);
                }
            });
        }

        Bitmap cachedBitmap = BitmapCache.getInstance().get(cacheKey);

        if (cachedBitmap != null) {
            super.process(destination, cachedBitmap);
        } else {

            int width = source.getWidth();
            int height = source.getHeight();
            // Example: a 1000x600 source with a sampling of 4 gives a 250x150 bitmap, and the
            // canvas scale of 0.25 fits the source into it.
            Bitmap outputBitmap = Bitmap.createBitmap(width / sampling, height / sampling,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputBitmap);
            canvas.scale(1 / (float) sampling, 1 / (float) sampling);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(source, 0, 0, paint);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    outputBitmap = RSBlur.blur(context, outputBitmap, radius);
                } catch (RSRuntimeException e) {
                    outputBitmap = FastBlur.blur(outputBitmap, radius, true);
                }
            } else {
                outputBitmap = FastBlur.blur(outputBitmap, radius, true);
            }

            Bitmap bitmap = Bitmap.createScaledBitmap(outputBitmap, destination.getWidth(), destination.getHeight(), true);
            outputBitmap.recycle();
            BitmapCache.getInstance().put(cacheKey, bitmap);
            super.process(destination, bitmap);
        }
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // Fresco's key covers only radius and sampling, not cacheKey, so instances with equal
        // parameters share cached output.
        return new SimpleCacheKey("radius=" + radius + ",sampling=" + sampling);
    }
}
