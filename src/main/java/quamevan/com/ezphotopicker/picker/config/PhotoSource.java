package quamevan.com.ezphotopicker.picker.config;

public enum PhotoSource {
    GALERY, CAMERA
}
