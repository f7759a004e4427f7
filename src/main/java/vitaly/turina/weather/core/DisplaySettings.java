/*
 * Holds the screen width, height and info-area height in a lazily created singleton, and each
 * setter also writes its value through to PrefsHelper. A field value of 0 means unknown, so each
 * getter reloads from preferences only while its field is 0.
 */
package vitaly.turina.weather.core;

import vitaly.turina.weather.drawing.PrefsHelper;

public class DisplaySettings {
    private int width = 0;
    private int height = 0;
    private int infoHeight = 0;

    private static DisplaySettings instance;

    public static DisplaySettings getInstance() {
        if (instance == null) {
            instance = new DisplaySettings();
        }
        return instance;
    }

    public void setWidth(int width) {
        this.width = width;
        PrefsHelper.getInstance().setInt("prefWidthCurrently", width);
    }

    public int getWidth() {
        if (width == 0) {
            width = PrefsHelper.getInstance().getInt("prefWidthCurrently", 0);
        }
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
        PrefsHelper.getInstance().setInt("prefHeightCurrently",height);
    }

    public int getHeight() {
        if (height == 0) {
            height = PrefsHelper.getInstance().getInt("prefHeightCurrently", 0);
        }
        return height;
    }

    public void setInfoHeight(int infoHeight) {
        this.infoHeight = infoHeight;
        PrefsHelper.getInstance().setInt("prefHeightCurrentlyInfo", infoHeight);
    }

    public int getInfoHeight() {
        if (infoHeight == 0) {
            infoHeight = PrefsHelper.getInstance().getInt("prefHeightCurrentlyInfo", 0);
        }
        return infoHeight;
    }

    /**
     * Both dimensions must be nonzero, and after a restart the first call reads them back from
     * preferences; for example, a saved width of 1080 with height 0 gives false.
     */
    public boolean hasSize() {
        return getWidth() != 0 && getHeight() != 0;
    }
}
