/*
 * Receives the colour that PaletteUtil picks from a generated image palette.
 */
package vitaly.turina.weatherapi.listeners;

public interface ColorCallback {
    void onColor(int color);
}
