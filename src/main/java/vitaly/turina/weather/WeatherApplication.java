/*
 * Sets up process-wide state at start-up: network utilities, preferences, settings, fonts, screen
 * metrics, the weather API, the Fresco image pipeline and scheduled notifications. They run in
 * that order because later steps read settings loaded by earlier ones. The application keeps
 * itself in a static field and exposes screen size, aspect and locale as static values filled in
 * during start-up. A receiver for screen on and off refreshes all widgets when an update is
 * requested. Analytics goes through a lazily created tracker, and low-memory callbacks clear the
 * image caches.
 */
package vitaly.turina.weather;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.facebook.common.internal.Supplier;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import vitaly.turina.weather.core.FontManager;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.core.UpdateRequestPrefs;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.core.WidgetUpdater;
import vitaly.turina.weather.drawing.LocaleManager;
import vitaly.turina.weather.drawing.Logger;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.billing.NetworkUtils;
import vitaly.turina.weather.view.FontAutoResizeTextView;
import vitaly.turina.weather.view.FontButton;
import vitaly.turina.weather.view.FontEditText;
import vitaly.turina.weather.view.FontTextClock;
import vitaly.turina.weather.view.FontTextView;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.util.HttpClient;

public class WeatherApplication extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate and null before that.
     */
    private static WeatherApplication instance;

    /**
     * Both stay -1 until initDependencies reads the display metrics.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    public static final WeatherProvider weatherSource = WeatherProvider.WEATHER_UNDERGROUND;

    /**
     * The default locale, captured once during start-up.
     */
    public static Locale currentLocale;
    /**
     * Set when height divided by width is at least 1.9 at start-up.
     */
    public static boolean isTallScreen = false;
    private Tracker tracker;

    public static WeatherApplication getInstance() {
        return instance;

    }

    /**
     * Needs WeatherSettings.init to have run first. It re-applies the daily notification schedule
     * and the status bar notification for whichever of them is enabled, and leaves disabled ones
     * alone.
     */
    public static void refreshPendingUpdates() {
        if (WeatherSettings.getInstance().isDailyNotificationEnabled()) {
            WeatherSettings.getInstance().scheduleDailyNotification();
        }

        if (WeatherSettings.getInstance().isBarNotificationEnabled()) {
            WeatherSettings.getInstance().enableBarNotification();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any init call, so code reached from the steps below can already use
        // getInstance.
        instance=this;

        NetworkUtils.init(this);
        initDependencies();
        // Runs after initDependencies because it reads the data source, unit and icon pack from
        // WeatherSettings.
        initWeatherApi();
        initImagePipeline();
        // Needs the settings loaded above to know which notifications are enabled.
        refreshPendingUpdates();

        registerScreenReceiver();
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        // Registered on the application context, so it follows the process rather than any screen.
        registerReceiver(screenReceiver, filter);
    }

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions share one path, and widgets are refreshed only when an update request
            // is pending.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                case Intent.ACTION_SCREEN_OFF:
                    if (UpdateRequestPrefs.isRequestUpdate()) {
                        WidgetUpdater.updateAllWidgets(context);
                        Logger.log("Application", "updateWidget");
                    }
                    break;
            }
        }
    };

    private void initDependencies() {
        currentLocale = Locale.getDefault();
        PrefsHelper.init(this);
        WeatherSettings.init(this);
        FontManager.init(this);

        // The default font path comes from FontManager, so FontManager must be initialised first.
        // The listed custom views receive their typeface through setTypeface.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(FontManager.getInstance().getRegularFontPath())
                .setFontAttrId(vitaly.turina.weather.R.attr.fontPath)
                .addCustomViewWithSetTypeface(FontTextView.class)
                .addCustomViewWithSetTypeface(FontEditText.class)
                .addCustomViewWithSetTypeface(FontButton.class)
                .addCustomViewWithSetTypeface(FontAutoResizeTextView.class)
                .addCustomViewWithSetTypeface(FontTextClock.class)
                .build());
        PlaceRepository.getInstance(getApplicationContext());

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // For example, 1080 by 2160 gives 2.0 and marks a tall screen, while 1080 by 1920 gives
        // about 1.78 and does not. The values come from the orientation at start-up.
        float aspectRatio = (float) screenHeight / screenWidth;
        if (aspectRatio >= 1.9) {
            isTallScreen = true;
        }
    }

    private void initImagePipeline() {
        // Native libraries needed by the image pipeline are loaded through ReLinker instead of the
        // default loader.
        SoLoaderShim.setHandler(new SoLoaderShim.Handler() {
            @Override
            public void loadLibrary(String s) {
                ReLinker.loadLibrary(WeatherApplication.this, s);
            }
        });

        // Each get builds new params, so the cache size is recomputed whenever the pipeline asks.
        Supplier<MemoryCacheParams> memoryCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            public MemoryCacheParams createCacheParams() {
                // Arguments are the cache size in bytes, the maximum entry count (56 on API 21 and
                // above, 256 below), and unlimited eviction queue size, queue entries and entry
                // size.
                return Build.VERSION.SDK_INT >= 21 ?
                        new MemoryCacheParams(computeImageCacheSize(), 56, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE) :
                        new MemoryCacheParams(computeImageCacheSize(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            }

            @Override
            public MemoryCacheParams get() {
                return createCacheParams();
            }
        };

        // Uses the shared OkHttp client, enables downsampling, and decodes to RGB_565, which takes
        // two bytes per pixel instead of four.
        Fresco.initialize(this,
                OkHttpImagePipelineConfigFactory.newBuilder(this, HttpClient.getInstance().getClient())
                .setDownsampleEnabled(true)
                .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)
                .setBitmapsConfig(Bitmap.Config.RGB_565).build());
    }

    private int computeImageCacheSize() {
        // The memory class is in megabytes and is converted to bytes here.
        int maxMemory = Math.min(((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        // For example, a memory class of 24 gives 5 MB and 48 gives 7 MB. A class of 256 gives a
        // quarter, 64 MB, above API 9, or a fixed 8 MB on API 9 and below.
        if (maxMemory < 32 * 1024 * 1024) {
            return 5 * 1024 * 1024;
        } else if (maxMemory < 64 * 1024 * 1024) {
            return 7 * 1024 * 1024;
        }

        return Build.VERSION.SDK_INT <= 9 ? 8 * 1024 * 1024 : maxMemory / 4;
    }

    private void initWeatherApi() {
        // Creates the config instance so the requireInstance calls below have one to return.
        WeatherConfig.getInstance(getApplicationContext());
        WeatherConfig.requireInstance().setForecastSource(
                WeatherSettings.getInstance().getDataSource());

        // The interval is in milliseconds: 10 times 60000 is 600000, or ten minutes.
        WeatherConfig.requireInstance().setUpdateInterval(10 * 60000);
        WeatherConfig.requireInstance().setTemperatureUnit(WeatherSettings.getInstance().getTemperature());
        WeatherConfig.requireInstance().setPack(WeatherSettings.getInstance().getIconPack());
        LocaleManager.init(this);
        LocaleManager.getInstance().applyLanguage();
    }
    public void trackScreen(String screenName) {
        // Any failure from analytics is printed and not passed to the caller.
        try {
            getTracker().setScreenName(screenName);
            getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files before onCreate runs, so classes from them can load during
        // start-up.
        MultiDex.install(this);
    }

    public void trackEvent(String event) {
        try {
            // Events go out under the fixed category Action, with the given name as the action.
            getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction(event)
                    .build());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker, which later calls
     * reuse.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this)
                    .newTracker("UA-XXXXXXXX-X");
        }

        return tracker;
    }

    @Override
    public void onLowMemory() {
        try {
            // Any exception from clearing the caches is ignored, so the superclass callback always
            // runs.
            Fresco.getImagePipeline().clearMemoryCaches();
        } catch (Exception e){
            // ignore
        }

        super.onLowMemory();
    }
}
