package quamevan.com.ezphotopicker.models;

/**
 * The picker screen was started without its configuration.
 */
public class PhotoIntentException extends Exception {

    public PhotoIntentException(String message) {
        super(message);
    }

    public static PhotoIntentException missingConfig() {
        return new PhotoIntentException("The photo picker was started without a PickerConfig");
    }
}
