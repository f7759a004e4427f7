/*
 * Loads typefaces from the app's assets by a short key such as "bold" or "light" and caches them.
 * init must run before getInstance, which otherwise returns null. getTypeface maps the key to an
 * asset path through fontPaths and creates each typeface once.
 */
package vitaly.turina.weather.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontManager {
    private static FontManager instance;
    /**
     * Static, so cached typefaces are shared by every caller for the life of the process.
     */
    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();
    private Context context;

    private static HashMap<String, String> fontPaths = new HashMap<String, String>();

    static {
        fontPaths.put("regular", "fonts/SF-UI-Text-Regular.otf");
        fontPaths.put("bold", "fonts/SF-UI-Text-Bold.otf");
        fontPaths.put("semibold", "fonts/SF-UI-Text-Semibold.otf");
        fontPaths.put("light", "fonts/SF-UI-Text-Light.otf");
        fontPaths.put("medium", "fonts/SF-UI-Text-Medium.otf");
        fontPaths.put("ultralight", "fonts/SF-UI-Display-Ultralight.otf");
        fontPaths.put("thin", "fonts/SF-UI-Display-Thin.otf");
    }

    private FontManager(Context context) {
        this.context = context;
    }


    public static FontManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new FontManager(context);
        }
    }

    public Typeface getTypeface(String key) {
        AssetManager assets = context.getAssets();
        Typeface typeface;
        // The first request for a key loads from assets; later requests return the same Typeface
        // object from the cache.
        if (!typefaceCache.containsKey(key)) {
            typeface = Typeface.createFromAsset(assets, getFontPath(key));
            typefaceCache.put(key, typeface);
        } else {
            typeface = typefaceCache.get(key);
        }
        return typeface;
    }

    /**
     * Gives the same result as getTypeface.
     */
    public Typeface getFont(String key) {
        return getTypeface(key);
    }

    public String getRegularFontPath() {
        return getFontPath("regular");
    }

    public String getFontPath(String key) {
        return fontPaths.get(key);
    }
}
