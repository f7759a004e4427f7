// Stand-in for wasabeef fresco-processors RSBlur: the same blur done by FastBlur, on the bitmap itself, instead of RenderScript.
package jp.wasabeef.fresco.processors.internal;

import android.content.Context;
import android.graphics.Bitmap;

public class RSBlur {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return FastBlur.blur(bitmap, radius, true);
    }
}
