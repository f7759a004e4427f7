package quamevan.com.ezphotopicker.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Where picked photos are kept, and which one was stored last.
 */
public class PhotoStorage {
    private Context context;
    private SharedPreferences prefs;

    public PhotoStorage(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("ezphotopicker", Context.MODE_PRIVATE);
    }

    /**
     * A folder under the app's files folder; null gives the default "photos".
     */
    public File getStorageDir(String storageDir) {
        File dir = new File(context.getFilesDir(), storageDir != null ? storageDir : "photos");
        dir.mkdirs();
        return dir;
    }

    /**
     * The folder the camera writes temp_photo.jpg into.
     */
    public File getCameraDir() {
        File dir = new File(context.getCacheDir(), "camera");
        dir.mkdirs();
        return dir;
    }

    public void setLatestPhoto(File file) {
        prefs.edit().putString("latestPhoto", file.getAbsolutePath()).apply();
    }

    /**
     * Before any photo is stored this is a file that does not exist.
     */
    public File getLatestPhoto() {
        return new File(prefs.getString("latestPhoto", ""));
    }
}
