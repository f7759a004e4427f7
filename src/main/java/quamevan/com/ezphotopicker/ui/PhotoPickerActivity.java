package quamevan.com.ezphotopicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;

import quamevan.com.ezphotopicker.models.PhotoIntentException;
import quamevan.com.ezphotopicker.picker.config.PhotoSource;
import quamevan.com.ezphotopicker.picker.config.PickerConfig;
import quamevan.com.ezphotopicker.storage.BitmapLoader;
import quamevan.com.ezphotopicker.storage.FormatResolver;
import quamevan.com.ezphotopicker.storage.PhotoSaver;
import quamevan.com.ezphotopicker.storage.PhotoStorage;

/**
 * The picker screen: a progress bar over the system's gallery or camera. The chosen photo is
 * stored through PhotoPresenter, then the screen closes with RESULT_OK.
 */
public class PhotoPickerActivity extends Activity implements PhotoContract.View {
    public static final String EXTRA_CONFIG = "extra_picker_config";
    private static final int GALLERY_CODE = 1;
    private static final int CAMERA_CODE = 2;

    private PhotoContract.Presenter presenter;
    private PhotoStorage storage;
    private ProgressBar progressBar;
    private Uri pickedUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = new ProgressBar(this);
        setContentView(progressBar);
        storage = new PhotoStorage(this);
        PickerConfig config = (PickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        presenter = new PhotoPresenter(this, new FormatResolver(this), new BitmapLoader(this),
                new PhotoSaver(this), config);
        if (savedInstanceState == null && config != null && config.photoSource == PhotoSource.CAMERA) {
            presenter.onCameraRequested();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            try {
                presenter.onResume(null);
            } catch (PhotoIntentException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == GALLERY_CODE && data != null) {
            pickedUri = data.getData();
            presenter.onImagePicked(data);
        } else if (requestCode == CAMERA_CODE) {
            presenter.onCameraFile(storage.getCameraDir());
        }
    }

    @Override
    public void openCamera() {
        File photo = new File(storage.getCameraDir(), "temp_photo.jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".share.provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_CODE);
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_CODE);
    }

    @Override
    public void showFile(File file) {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    @Override
    public void showMessage(int messageResId) {
        if (messageResId != 0) {
            Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PhotoPresenter calls this once the photo is stored.
     */
    @Override
    public void showSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showProcessing() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int messageResId) {
        showMessage(messageResId);
    }

    @Override
    public void dismiss() {
        finish();
    }

    /**
     * PhotoPresenter calls this for a photo already in external storage: it is used where it is.
     */
    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        storage.setLatestPhoto(new File(pickedUri.getPath()));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
