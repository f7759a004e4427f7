/*
 * Drives the photo picker. On resume it either opens the gallery or, for a camera source, waits
 * for a camera request; the resulting URI is then processed on a worker thread. The worker loads a
 * bitmap, saves it under a resolved name in the configured directory, and can also save a
 * thumbnail and a JPEG copy in the public DCIM folder. It then reports through a Handler that
 * updates the view. The busy, pending URI and picker flags are static, so all presenter instances
 * share them; busy is set before the worker starts and cleared only when its message arrives.
 */
package quamevan.com.ezphotopicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import quamevan.com.ezphotopicker.models.PhotoIntentException;
import quamevan.com.ezphotopicker.picker.config.PhotoSource;
import quamevan.com.ezphotopicker.picker.config.PickerConfig;
import quamevan.com.ezphotopicker.storage.BitmapLoader;
import quamevan.com.ezphotopicker.storage.FormatResolver;
import quamevan.com.ezphotopicker.storage.PhotoSaver;

class PhotoPresenter implements PhotoContract.Presenter {

    private PhotoContract.View view;
    private FormatResolver formatResolver;
    private BitmapLoader bitmapLoader;
    private PhotoSaver photoSaver;
    private PickerConfig options;
    /**
     * Static, so a presenter created while a worker is still running sees it and only shows
     * progress instead of opening a picker.
     */
    private static boolean busy = false;
    /**
     * The source of the image being processed, kept so onRetry can process the same URI again.
     */
    private static Uri pendingUri;
    /**
     * Set when the camera or gallery is opened, and cleared on pause or when processing starts.
     */
    private static boolean pickerActive = false;
    /**
     * Set by resolveFileName just before the worker starts, and used by the worker for both the
     * photo and the thumbnail name.
     */
    private String outputFileName;

    PhotoPresenter(PhotoContract.View view, FormatResolver formatResolver,
                   BitmapLoader bitmapLoader, PhotoSaver photoSaver, PickerConfig options) {
        this.view = view;
        this.formatResolver = formatResolver;
        this.bitmapLoader = bitmapLoader;
        this.photoSaver = photoSaver;
        this.options = options;
    }

    @Override
    public void onCameraRequested() {
        requestCamera();
    }

    @Override
    public void onImagePicked(Intent data) {
        pendingUri = data.getData();
        if (isInExternalStorage()) {
            view.hideProgress();
        } else {
            beginProcessing();
        }
    }

    @Override
    public void onResume(Bundle savedState) throws PhotoIntentException {
        // Checked first because every later branch reads options.
        if (options == null) {
            throw PhotoIntentException.missingConfig();
        }

        // A running worker takes priority: the view only shows progress and no picker is opened.
        if (busy) {
            view.showProcessing();
        } else if (!pickerActive) {
            // A camera source opens nothing here; it waits for onCameraRequested, and progress
            // visibility follows the addToGallery option.
            if (options.photoSource == PhotoSource.CAMERA) {
                view.setProgressVisible(options.addToGallery);
            } else {
                requestGallery();
            }
        }
    }

    @Override
    public void onCameraFile(File cameraImagesFolder) {
        // The processed URI always names temp_photo.jpg inside the given folder.
        pendingUri = Uri.fromFile(new File(cameraImagesFolder, "temp_photo.jpg"));
        beginProcessing();
    }

    @Override
    public void onFailure() {
        // Shows the failure message from options and closes the view, without touching the busy or
        // picker flags.
        view.showMessage(options.failMessageResId);
        view.dismiss();
    }

    @Override
    public void onPause() {
        // Only the picker flag is cleared on pause, so the next resume may open a picker again;
        // busy stays until the worker reports back.
        pickerActive = false;
    }

    @Override
    public void onRetry() {
        // Reprocesses the last stored URI, and a new output name is resolved each time.
        beginProcessing();
    }

    // 0: image processed, 1: image could not be loaded
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    view.showSuccess();
                    break;
                case 1:
                    view.showError(options.errorMessageResId);
                    view.dismiss();
                    break;

                default:
                    break;
            }
            // Cleared for every message, including unknown codes. Returning false also lets the
            // Handler's own handleMessage run.
            busy = false;
            return false;
        }
    });

    private void processImage(final Uri uri) {
        // Name and directory are fixed before the thread starts, so the saver and the worker use
        // the same values.
        resolveFileName();
        photoSaver.setPhotoName(outputFileName);
        photoSaver.setStorageDir(options.storageDir);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Steps run in order: load, save the full photo, then the optional thumbnail
                    // from the same bitmap and format, then the optional gallery copy. An
                    // IOException skips the remaining steps and posts code 1.
                    Bitmap bitmap = bitmapLoader.loadBitmap(uri, options);
                    Bitmap.CompressFormat format = formatResolver.getCompressFormat(uri);
                    photoSaver.savePhoto(bitmap, format, options.storageDir, outputFileName);
                    if (options.exportThumbnail) {
                        Bitmap thumbnail = bitmapLoader.createThumbnail(options.thumbnailSize, bitmap);
                        photoSaver.saveThumbnail(thumbnail, format, options.storageDir, outputFileName);
                    }
                    if (options.addToGallery) {
                        saveToGallery(bitmap);
                    }

                    handler.sendEmptyMessage(0);

                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }

            }
        }
        ).start();
    }

    private void saveToGallery(Bitmap bmp) {
        FileOutputStream fOut = null;
        try {
            Calendar c = Calendar.getInstance();
            File dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dcimFolder.mkdirs();
            // The gallery copy is named by the current time in milliseconds and is always JPEG at
            // quality 90, whatever format the main photo used.
            String fileName = c.getTime().getTime()+".jpg";
            File file = new File(dcimFolder, fileName);
            // An existing file with the same millisecond name is removed before writing.
            if (file.exists ()) file.delete ();
            fOut = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            fOut.close();
            view.showFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void beginProcessing() {
        // Busy is set before the worker starts, so a resume during processing only shows progress.
        pickerActive = false;
        busy = true;
        view.showProcessing();
        processImage(pendingUri);
    }

    private boolean isInExternalStorage() {
        return pendingUri.toString().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    private void resolveFileName() {
        // Name precedence is an explicit photoName first, then a timestamp of pattern yyyy-MM-dd
        // HH:mm:ss followed by a literal Z, then a fixed fallback name.
        if (!TextUtils.isEmpty(options.photoName)) {
            outputFileName = options.photoName;

        } else if (options.useTimestampName) {
            SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss'Z'");
            outputFileName = timestampFormat.format(new Date());

        } else {
            outputFileName = "temp_photo_43793";
        }
    }

    private void requestCamera() {
        // Marks a picker as open until the next pause or processing start.
        pickerActive = true;
        view.openCamera();
    }

    private void requestGallery() {
        pickerActive = true;
        view.openGallery();
    }

}
