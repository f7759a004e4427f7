package quamevan.com.ezphotopicker.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import quamevan.com.ezphotopicker.picker.config.PickerConfig;

public class BitmapLoader {
    private Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    /**
     * Decodes the photo, scaled down so its longer side is at most config.maxSize.
     */
    public Bitmap loadBitmap(Uri uri, PickerConfig config) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        int longerSide = Math.max(options.outWidth, options.outHeight);
        if (longerSide <= 0) {
            throw new IOException("Not an image: " + uri);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (config.maxSize > 0 && longerSide / (options.inSampleSize * 2) >= config.maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(uri, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return config.maxSize > 0 ? createThumbnail(config.maxSize, bitmap) : bitmap;
    }

    /**
     * Scales the bitmap so its longer side is size; a smaller bitmap is returned as it is.
     */
    public Bitmap createThumbnail(int size, Bitmap bitmap) {
        int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longerSide <= size) {
            return bitmap;
        }
        float scale = (float) size / longerSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }
}
