package quamevan.com.ezphotopicker.picker;

import android.app.Activity;
import android.content.Intent;

import quamevan.com.ezphotopicker.picker.config.PhotoSource;
import quamevan.com.ezphotopicker.picker.config.PickerConfig;
import quamevan.com.ezphotopicker.ui.PhotoPickerActivity;

/**
 * Opens the picker screen. The result comes back to the activity with request code 9067 for the
 * camera or 9068 for the gallery; on RESULT_OK the photo is PhotoStorage.getLatestPhoto().
 */
public class PhotoPicker {
    public static final int CAMERA_REQUEST_CODE = 9067;
    public static final int GALLERY_REQUEST_CODE = 9068;

    public static void startPhotoPickActivity(Activity activity, PickerConfig config) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent,
                config.photoSource == PhotoSource.CAMERA ? CAMERA_REQUEST_CODE : GALLERY_REQUEST_CODE);
    }
}
