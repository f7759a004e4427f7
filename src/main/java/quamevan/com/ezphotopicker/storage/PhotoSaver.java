package quamevan.com.ezphotopicker.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes picked photos (quality 90) into PhotoStorage and records each saved photo as the latest.
 * A thumbnail gets the photo's name with "_thumb" added.
 */
public class PhotoSaver {
    private PhotoStorage storage;
    private String photoName;
    private String storageDir;

    public PhotoSaver(Context context) {
        storage = new PhotoStorage(context);
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setStorageDir(String storageDir) {
        this.storageDir = storageDir;
    }

    public void savePhoto(Bitmap bitmap, Bitmap.CompressFormat format, String storageDir, String name) throws IOException {
        storage.setLatestPhoto(write(bitmap, format, storageDir, name));
    }

    public void saveThumbnail(Bitmap bitmap, Bitmap.CompressFormat format, String storageDir, String name) throws IOException {
        write(bitmap, format, storageDir, name + "_thumb");
    }

    private File write(Bitmap bitmap, Bitmap.CompressFormat format, String storageDir, String name) throws IOException {
        File file = new File(storage.getStorageDir(storageDir != null ? storageDir : this.storageDir),
                (name != null ? name : photoName) + "." + format.name().toLowerCase());
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, 90, out);
        } finally {
            out.close();
        }
        return file;
    }
}
