package quamevan.com.ezphotopicker.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Keeps PNG and WEBP photos in their format; everything else is stored as JPEG.
 */
public class FormatResolver {
    private Context context;

    public FormatResolver(Context context) {
        this.context = context;
    }

    public Bitmap.CompressFormat getCompressFormat(Uri uri) {
        String type = context.getContentResolver().getType(uri);
        String name = type != null ? type : String.valueOf(uri.getLastPathSegment()).toLowerCase();
        if (name.endsWith("png")) {
            return Bitmap.CompressFormat.PNG;
        } else if (name.endsWith("webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }
}
