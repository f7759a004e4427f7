package quamevan.com.ezphotopicker.picker.config;

import java.io.Serializable;

/**
 * What to pick and how to store it. storageDir is a folder name under the app's files folder;
 * null uses the default one. maxSize bounds the longer side of the stored photo; 0 keeps it.
 */
public class PickerConfig implements Serializable {
    public PhotoSource photoSource = PhotoSource.GALERY;
    public boolean addToGallery = false;
    public int failMessageResId = 0;
    public int errorMessageResId = 0;
    public String storageDir;
    public boolean exportThumbnail = false;
    public int thumbnailSize = 0;
    public String photoName;
    public boolean useTimestampName = false;
    public int maxSize = 0;
}
