package vitaly.turina.weather.drawing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Locale;

import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.callback.FileCallback;

public class FileUtils {

    /**
     * Both directories are resolved when the class loads, so WeatherApplication must already have
     * an instance.
     */
    public static final File externalDir =
            new File(Environment.getExternalStorageDirectory(), "VTMeteo");

    public static final File cacheDir =
            new File(WeatherApplication.getInstance().getCacheDir(),
                    "vtmeteo");

    /**
     * Month-day-year hour.minute.second on a 24-hour clock. Locale.ENGLISH keeps the digits ASCII.
     * Two saves within the same second get the same name, and the later one overwrites the
     * earlier.
     */
    public final static String timestampFileName() {
        return new SimpleDateFormat("MM-dd-yyyy HH.mm.ss", Locale.ENGLISH).format(System.currentTimeMillis());
    }

    /**
     * onStart is always called. onFilesReady follows a successful save, and onFinish follows an
     * exception.
     */
    public static void saveViewAsImage(View view, FileCallback callback) {
        callback.onStart();

        // Check and create the directory if it does not exist
        if (!externalDir.exists()) {
            externalDir.mkdirs();
        }

        // Check and make the cache directory if it does not exist
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // Generate a timestamp for the file name
        String tempSaveFileName = timestampFileName();

        // Define the final image file and the temporary file in the cache
        File saveFile = new File(externalDir, tempSaveFileName + ".jpg");
        // A fixed name, overwritten on every save. It is passed to the callback as the second
        // file.
        File thumbFile = new File(cacheDir, "temp.jpg");

        // Capture the view as a bitmap
        view.setDrawingCacheEnabled(true);
        // The drawing cache is copied before it is disabled, because disabling releases the cached
        // bitmap.
        Bitmap drawing = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        // The saved image is a byte copy of the temporary JPEG at quality 90, so both files hold
        // identical data.
        try {
            // Save the bitmap to the temporary file
            OutputStream fos = new FileOutputStream(thumbFile);
            drawing.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            // Copy the temporary file to the final save file
            copyFile(thumbFile, saveFile);

            // Notify the callback with the generated files
            callback.onFilesReady(saveFile, thumbFile);

            // Notify the media scanner that a new image file has been added
            view.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));

            // Scan the file to make it visible to other apps
            MediaScannerConnection.scanFile(view.getContext(), new String[]{saveFile.getPath()},
                    new String[]{"image/jpeg"}, null);

        } catch (Exception e) {

            // Print the stack trace for debugging
            e.printStackTrace();

            // Signal that saving failed
            callback.onFinish();
        }
    }

    /**
     * Overwrites dst and copies all of src with one transferTo call.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }
}
