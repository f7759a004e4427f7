/*
 * Defines the two sides of the photo picker screen. The view opens the camera or gallery and shows
 * progress, results and messages. The presenter receives lifecycle events and picker results and
 * decides what the view does next.
 */
package quamevan.com.ezphotopicker.ui;

import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import quamevan.com.ezphotopicker.models.PhotoIntentException;

interface PhotoContract {
    interface View {
        void openCamera();

        void openGallery();

        void showFile(File file);

        void showMessage(int messageResId);

        void showSuccess();

        void showProcessing();

        void showError(int messageResId);

        void dismiss();

        void hideProgress();

        void setProgressVisible(boolean visible);
    }

    interface Presenter {
        void onCameraRequested();

        void onImagePicked(Intent data);

        /**
         * Resuming may throw instead of updating the view, so callers must handle a failed setup.
         */
        void onResume(Bundle savedState) throws PhotoIntentException;

        void onCameraFile(File cameraImagesFolder);

        void onFailure();

        void onPause();

        void onRetry();
    }
}
