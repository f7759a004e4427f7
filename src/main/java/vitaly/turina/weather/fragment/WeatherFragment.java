/*
 * Shows the weather for one saved place as a page inside the main activity's view pager. Its
 * arguments give the page position and the place. initViews takes the title, clock and pager that
 * MainActivity shares with every page, and sets up click listeners. Restored or freshly loaded
 * weather is pushed into every section view by bindWeather. SourceDispatcher and AirQualityRouter
 * report back through onPlaceInfo, onWeatherInfo and onResult: the loading overlay appears when a
 * load begins and hides when it ends, and a failed load with no earlier data shows the empty
 * state. Scrolling drives updateHeaderAlpha, which swaps and fades the shared header against
 * scrollThreshold. The fragment forwards its lifecycle calls to the radar map and ad views.
 */
package vitaly.turina.weather.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.wang.avi.AVLoadingIndicatorView;

import it.enricocandino.view.SynchronizedScrollView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.BaseActivity;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.activity.PremiumActivity;
import vitaly.turina.weather.activity.SearchPlaceActivity;
import vitaly.turina.weather.activity.ShareActivity;
import vitaly.turina.weather.core.DisplaySettings;
import vitaly.turina.weather.core.StateManager;
import vitaly.turina.weather.core.UpdateRequestPrefs;
import vitaly.turina.weather.core.WidgetUpdater;
import vitaly.turina.weather.drawing.DeviceUtils;
import vitaly.turina.weather.event.SettingChangeEvent;
import vitaly.turina.weather.billing.NetworkUtils;
import vitaly.turina.weather.view.EmptyView;
import vitaly.turina.weather.view.FontAutoResizeTextView;
import vitaly.turina.weather.view.weather.AdsView;
import vitaly.turina.weather.view.weather.AirQualityView;
import vitaly.turina.weather.view.weather.CurrentlyView;
import vitaly.turina.weather.view.weather.DailyView;
import vitaly.turina.weather.view.weather.DetailView;
import vitaly.turina.weather.view.weather.HourlyView;
import vitaly.turina.weather.view.weather.LogoView;
import vitaly.turina.weather.view.weather.MoonView;
import vitaly.turina.weather.view.weather.PrecipitationView;
import vitaly.turina.weather.view.weather.RadarView;
import vitaly.turina.weather.view.weather.SunView;
import vitaly.turina.weather.view.weather.WindView;
import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.airquality.callback.QualityCallback;
import vitaly.turina.weatherapi.airquality.provider.AirQualityRouter;
import vitaly.turina.weatherapi.airquality.model.AirQuality;
import vitaly.turina.weatherapi.loader.SourceDispatcher;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.NetworkChecker;

public class WeatherFragment extends BaseFragment implements View.OnClickListener,
        ObservableScrollViewCallbacks, WeatherCallback, QualityCallback {

    @BindView(R.id.avLoading)
    AVLoadingIndicatorView mAVLoadingIndicatorView;

    @BindView(R.id.scrollView)
    SynchronizedScrollView mScrollView;

    @BindView(R.id.currentlyView)
    CurrentlyView mCurrentlyView;

    @BindView(R.id.detailView)
    DetailView mDetailView;

    @BindView(R.id.hourlyView)
    HourlyView mHourlyView;

    @BindView(R.id.precipitationView)
    PrecipitationView mPrecipitationView;

    @BindView(R.id.dailyView)
    DailyView mDailyView;

    @BindView(R.id.sunMoonView)
    SunView mSunView;

    @BindView(R.id.moonView)
    MoonView mMoonView;

    @BindView(R.id.windView)
    WindView mWindView;

    @BindView(R.id.logoView)
    LogoView mLogoView;

    @BindView(R.id.radarView)
    RadarView mRadarView;

    @BindView(R.id.contentView)
    LinearLayout mContentView;

    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    @BindView(R.id.adsView)
    AdsView mAdsView;

    @BindView(R.id.loadingView)
    View mLoadingView;

    @BindView(R.id.airQualityView)
    AirQualityView mAirQualityView;

    @BindView(R.id.rootView)
    FrameLayout mRootView;

    @BindView(R.id.tvFullInfo)
    FontAutoResizeTextView mTvFullInfo;

    /**
     * Index of this page in the activity's pager. updateHeaderAlpha acts only while the pager's
     * current item equals it, and only page 0 may show the cached greeting instead of the clock.
     */
    protected int position;
    protected PlaceInfo placeInfo;
    /**
     * Last weather shown, or null. It is set from saved state or from a successful load. Null
     * makes onViewCreated start a load, and makes a failed load show the empty state.
     */
    protected WeatherInfo weatherInfo;
    protected StateManager stateManager;

    private ImageView stockView;
    private View infoView;
    private TextView placeView;

    /**
     * All pages share these activity views, so updateHeaderAlpha first checks that this page is
     * the current one before touching them.
     */
    protected TextView titleView;
    protected ViewPager viewPager;
    protected TextClock clock;

    /**
     * Scroll offset in pixels where the header switches from clock or greeting to the place title.
     * It stays 0 until positionLoadingIndicator or updateScrollThreshold computes it after layout.
     */
    private float scrollThreshold;
    private AirQuality airQuality;

    /**
     * Position and place go into the arguments bundle under the keys that initArguments reads
     * back, so both survive re-creation of the fragment.
     */
    public static WeatherFragment newInstance( int position, PlaceInfo placeInfo) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle args = new Bundle();
        args.putInt("arg_position", position);
        args.putParcelable("arg_placeinfo", placeInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weather_fragment;
    }

    @Override
    protected void initData() {
        stateManager = StateManager.getInstance();
    }

    public PlaceInfo getPlaceInfo() {
        return placeInfo;
    }

    @Override
    protected void initViews(View view) {
        // With a translucent status bar the scroll view is padded down by the home action bar
        // height plus the status bar height.
        if (DeviceUtils.supportsTranslucentStatus() && ((MainActivity)activity).isStatusBarTranslucent()) {
            int padding = getResources().getDimensionPixelSize(
                    R.dimen.actionBarSizeHome) + DeviceUtils.getStatusBarHeight(activity);
            mScrollView.setPadding(0, padding, 0, 0);
        }
        MainActivity mainActivity = (MainActivity)this.activity;
        titleView = mainActivity.getTitleView();
        clock = mainActivity.getClockView();
        viewPager = mainActivity.getViewPager();

        // These children of the current-conditions view are used by the scroll threshold and
        // header fade calculations.
        infoView = mCurrentlyView.findViewById(R.id.viewInfo);
        placeView = (TextView) mCurrentlyView.findViewById(R.id.tvPlace);
        stockView = (ImageView) mCurrentlyView.findViewById(R.id.ivStock);
        mCurrentlyView.getIvCamera().setOnClickListener(this);

        // ADS
        mAdsView.setOnClickRemove(this);
        mAdsView.setOnClickUpdate(this);

        // DisplaySettings is a shared singleton. Once one page has stored the root size, later
        // pages position the indicator at once; otherwise the size is read in a runnable posted to
        // the root view.
        if (DisplaySettings.getInstance().hasSize()) {
            positionLoadingIndicator();
        } else {
            // Measure the layout once before positioning the loading indicator
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    DisplaySettings.getInstance().setWidth(mRootView.getWidth());
                    DisplaySettings.getInstance().setHeight(mRootView.getHeight());
                    DisplaySettings.getInstance().setInfoHeight(infoView.getHeight());
                    positionLoadingIndicator();
                }
            });
        }

        mScrollView.setScrollViewCallbacks(this);

        // The retry button decides again from the place. A place with coordinates reloads. A place
        // without them (location not detected) opens place search with request code 100.
        mEmptyView.setOnClickButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (placeInfo.hasCoordinates()) {
                    refresh();
                } else {
                    SearchPlaceActivity.launch(activity, SearchPlaceActivity.class, 100, true);
                }
            }
        });

        // The ad view is filled and shown only when the user is not ad-free.
        if (!NetworkUtils.isAdFree(activity)) {
            mAdsView.updateAdContent();
            mAdsView.setVisibility(View.VISIBLE);
        } else {
            mAdsView.setVisibility(View.GONE);
        }
    }

    /**
     * setDimensions changes child positions, so getTop is read in a posted runnable once the new
     * layout has been applied.
     */
    private void positionLoadingIndicator() {
        mCurrentlyView.setDimensions(
                DisplaySettings.getInstance().getWidth(),
                DisplaySettings.getInstance().getHeight(),
                DeviceUtils.getNavigationBarHeight(activity) > 0,
                false
        );
        mCurrentlyView.post(new Runnable() {
            @Override
            public void run() {
                int actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.actionBarSizeHome);
                // Integer half of the title height. For example, infoView top 800, placeView top
                // 40 and title height 61 give 800 + 40 - 30 = 810.
                scrollThreshold = infoView.getTop() + placeView.getTop() - titleView.getHeight() / 2;
                // The indicator's top margin lines it up with the stock-loading view. For example,
                // an action bar of 56 and a stock-loading top of 300 give a margin of 356.
                int top = actionBarHeight + mCurrentlyView.getStockLoading().getTop();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.setMargins(0, top, 0, 0);

                mAVLoadingIndicatorView.setLayoutParams(lp);
                mAVLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The radar map gets the bundle that onSaveInstanceState nested under arg_map_view, or
        // null on first creation.
        mRadarView.onCreate( savedInstanceState != null ? savedInstanceState.getBundle("arg_map_view") : null);
        return rootView;
    }

    private void refresh() {
        loadData(false);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        updateHeaderAlpha();
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onFetchStarted() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved data is reused only while the cached weather has not expired, and only if it came
        // from the same forecast source and the same place id. Otherwise weatherInfo stays null
        // and a fresh load follows.
        if (savedInstanceState != null && !SourceDispatcher.getInstance().isCacheExpired(placeInfo)) {
            String dataSource = savedInstanceState.getString("arg_data_source");
            String placeId = savedInstanceState.getString("arg_place_id");

            if (!TextUtils.isEmpty(dataSource)
                    && dataSource.equals(WeatherConfig.requireInstance().getForecastSource().toString())
                    && placeInfo.getPlaceId().equals(placeId)) {
                this.weatherInfo = savedInstanceState.getParcelable("arg_weather_info");
                // The restored weather is bound only when its currently, daily and hourly parts
                // are all present.
                if (weatherInfo != null
                        && weatherInfo.getCurrently() != null
                        && weatherInfo.getDaily() != null
                        && weatherInfo.getHourly() != null) {
                    bindWeather(placeInfo, weatherInfo);
                }

                airQuality = savedInstanceState.getParcelable("arg_air_quality");
                // The weather came from saved state, so only air quality may still need fetching.
                // A saved air quality value is reused directly.
                if (airQuality != null) {
                    mAirQualityView.showQuality(airQuality);
                } else {
                    AirQualityRouter.getInstance().load(placeInfo, this);
                }
            }
        }

        // weatherInfo is still null here on first creation, after cache expiry, or when the saved
        // source or place id differ, so a normal load starts.
        if (weatherInfo == null) {
            loadData(false);
        }
    }

    /**
     * A null result leaves the air quality view as it was.
     */
    @Override
    public void onResult(AirQuality airQuality) {
        this.airQuality = airQuality;
        if (this.airQuality != null) {
            mAirQualityView.showQuality(this.airQuality);
        }
    }

    /**
     * Runs when a load begins: the overlay and spinner appear and the empty view is hidden. If
     * weather is already shown, the overlay background turns transparent so the old data stays
     * visible beneath it.
     */
    @Override
    public void onPlaceInfo(PlaceInfo placeInfo) {
        mLoadingView.setVisibility(View.VISIBLE);
        mAVLoadingIndicatorView.show();

        if (weatherInfo != null) {
            mLoadingView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
        }

        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * The overlay fades out and hides for every result, whether the load succeeded or not.
     */
    @Override
    public void onWeatherInfo(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
        mLoadingView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.abc_fade_out));
        mLoadingView.setVisibility(View.GONE);
        mAVLoadingIndicatorView.hide();

        // A null activity or null weather skips binding. The empty state appears only if no
        // earlier weather exists, so a failed refresh keeps the old data on screen.
        if (activity != null && weatherInfo != null) {
            this.weatherInfo = weatherInfo;
            bindWeather(placeInfo, this.weatherInfo);

            // A pending global update request refreshes every widget. Otherwise only the widgets
            // tied to this place id refresh.
            if (UpdateRequestPrefs.isRequestUpdate()) {
                WidgetUpdater.updateAllWidgets(activity);
            } else {
                WidgetUpdater.updateWidgetsWithFlag(activity, this.placeInfo.getPlaceId());
            }
        } else if (this.weatherInfo == null) {
            showEmptyState();
        }
    }

    /**
     * Does nothing for a place without coordinates. silently is true from onResume and false on
     * first load and retry. Weather and air quality are each requested, and each reports to its
     * own callback.
     */
    protected void loadData(boolean silently) {
        if (placeInfo.hasCoordinates()) {
            SourceDispatcher.getInstance().load(silently, placeInfo, this);
            AirQualityRouter.getInstance().load(placeInfo, this);
        }
    }

    protected boolean isCompactMode() {
        return false;
    }

    /**
     * Three cases. No coordinates gives a location failure message with an add-places button.
     * Online gives a generic error with retry. Offline gives a no-internet message with retry. The
     * button's action is chosen again in initViews.
     */
    public void showEmptyState() {
        if (!placeInfo.hasCoordinates()) {
            mEmptyView.setTitle(R.string.oops);
            mEmptyView.setSummary(R.string.failed_to_detect_location);
            mEmptyView.setIcon(R.drawable.ic_data_not_found);
            mEmptyView.setButtonText(R.string.add_new_places);
        } else if (NetworkChecker.getInstance(activity).isConnected()) {
            mEmptyView.setTitle(R.string.oops);
            mEmptyView.setSummary(R.string.oops_summary);
            mEmptyView.setIcon(R.drawable.ic_data_not_found);
            mEmptyView.setButtonText(R.string.retry);
        } else {
            mEmptyView.setTitle(R.string.no_internet);
            mEmptyView.setSummary(R.string.no_internet_summary);
            mEmptyView.setIcon(R.drawable.ic_no_network);
            mEmptyView.setButtonText(R.string.retry);
        }

        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Posted on the clock so it runs after pending layout. For example, infoView Y 800, placeView
     * Y 40, action bar 56 and place height 48 give 800 + 40 + (56 + 48) / 2 = 892.
     */
    public void updateScrollThreshold() {
        clock.post(new Runnable() {
            @Override
            public void run() {
                // An existing threshold, such as one set by positionLoadingIndicator, is kept.
                if (scrollThreshold == 0) {
                    scrollThreshold = infoView.getY() + placeView.getY()
                            + ((activity.getResources().getDimensionPixelSize(R.dimen.actionBarSizeHome)
                            + placeView.getHeight()) / 2);
                }

                updateHeaderAlpha();
            }
        });
    }

    /**
     * The scroll is posted so it runs after any pending layout pass.
     */
    public void scrollToTop() {
        if (!isAtTop()) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    public boolean isAtTop() {
        return mScrollView.getScrollY() == 0;
    }

    public void updateHeaderAlpha() {
        if (viewPager.getCurrentItem() == position) {
            int scrollY = mScrollView.getScrollY();

            // Below the threshold, page 0 shows the cached greeting if one exists and the clock
            // otherwise. Other pages show the clock, with their place name already set as the
            // hidden title. The clock follows the place's time zone.
            if (scrollY < scrollThreshold) {
                if (position == 0) {
                    if (TextUtils.isEmpty(stateManager.getCachedGreeting())) {
                        titleView.setVisibility(View.GONE);
                        clock.setVisibility(View.VISIBLE);
                    } else {
                        setTitle(stateManager.getCachedGreeting());
                        titleView.setVisibility(View.VISIBLE);
                        clock.setVisibility(View.INVISIBLE);
                    }
                } else {
                    setTitle(placeInfo.getName());
                    titleView.setVisibility(View.INVISIBLE);
                    clock.setVisibility(View.VISIBLE);
                }

                clock.setTimeZone(placeInfo.getTimezone());
                placeView.setVisibility(View.VISIBLE);
            } else {
                // At or past the threshold, the place name becomes the visible title and placeView
                // in the content is hidden. In the greeting case the title alpha is reset to 1;
                // otherwise the clock is made fully transparent.
                setTitle(placeInfo.getName());

                if (position == 0 && !TextUtils.isEmpty(stateManager.getCachedGreeting())) {
                    titleView.setAlpha(1f);
                } else {
                    clock.setAlpha(0);
                }

                titleView.setVisibility(View.VISIBLE);
                placeView.setVisibility(View.INVISIBLE);
            }

            // Fade the header out while scrolling between the stock image and the threshold
            if (scrollY > stockView.getY() && scrollY < scrollThreshold) {
                // Example: stock Y 300, threshold 810 and scrollY 555 give a factor of 510 and a
                // diff of 0.5, so the alpha is 0.5.
                float factor = (scrollThreshold - stockView.getY());
                float diff = (scrollY - stockView.getY()) / factor;

                if (position == 0 && !TextUtils.isEmpty(stateManager.getCachedGreeting())) {
                    titleView.setAlpha(1 - diff);
                } else {
                    clock.setAlpha(1 - diff);
                }
            }
        }
    }

    public void hideAds() {
        mAdsView.setVisibility(View.GONE);
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Null arguments leave position at 0 and placeInfo null.
     */
    @Override
    protected void initArguments(Bundle args) {
        if (args != null) {
            position = args.getInt("arg_position");
            placeInfo = args.getParcelable("arg_placeinfo");
        }
    }

    /**
     * Every section receives the same place and weather. onSettingChangeEvent reuses this method
     * to re-render without reloading.
     */
    private void bindWeather(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
        mCurrentlyView.bind(placeInfo, weatherInfo);
        mDetailView.showWeather(placeInfo, weatherInfo);
        // The hourly view gets the outer scroll view before its hours are shown.
        mHourlyView.setParentScrollView(mScrollView);
        mHourlyView.showHours(placeInfo, weatherInfo);
        mSunView.updateSun(placeInfo, weatherInfo);
        mMoonView.showMoons(placeInfo, weatherInfo);
        mPrecipitationView.showChart(placeInfo, weatherInfo);
        mDailyView.bindForecast(placeInfo, weatherInfo);
        mWindView.updateWind(placeInfo, weatherInfo);
        mRadarView.showRadar(placeInfo, weatherInfo);
        mLogoView.showSource(placeInfo, weatherInfo);
    }

    /**
     * placeView is set only in initViews, so a call before then is ignored.
     */
    public void setPlaceName(String name) {
        if (placeView != null) {
            placeView.setText(name);
        }
    }

    /**
     * The map state is written into a copy of outState and nested under arg_map_view, which
     * onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle mapViewSaveState = new Bundle(outState);
        this.mRadarView.onSaveInstanceState(mapViewSaveState);
        outState.putBundle("arg_map_view", mapViewSaveState);

        // Weather, air quality, source name and place id are saved together and only when weather
        // exists. onViewCreated compares the source and id before reusing the data.
        if (this.weatherInfo != null) {
            outState.putParcelable("arg_weather_info", this.weatherInfo);
            outState.putParcelable("arg_air_quality", this.airQuality);
            outState.putString("arg_data_source", WeatherConfig.requireInstance().getForecastSource().toString());
            outState.putString("arg_place_id", this.placeInfo.getPlaceId());
        }
    }

    @Override
    public void onClick(View v) {
        // The upgrade buttons and the camera are handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.btnUpgrade:
            case R.id.btnInstall:
            case R.id.btnUpgradeExpress:
                PremiumActivity.start(activity);
                break;
            case R.id.ivCamera:
                ShareActivity.start(activity, placeInfo);
                break;
        }
    }

    @Override
    public void onLowMemory() {
        mRadarView.onLowMemory();
        super.onLowMemory();
    }

    /**
     * Delivered on the main thread. Any setting change re-renders all sections from the stored
     * weather, and only when both place and weather are present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingChangeEvent(SettingChangeEvent event) {
        if (weatherInfo != null && placeInfo != null) {
            bindWeather(placeInfo, weatherInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page whose cached weather has expired reloads silently on resume.
        if (SourceDispatcher.getInstance().isCacheExpired(placeInfo)) {
            loadData(true);
            WidgetUpdater.updateWidgetsWithFlag(activity, placeInfo.getPlaceId());
        }

        // The radar map and ads resume on every resume, whether or not a reload started.
        mRadarView.onResume();
        mAdsView.resumeAds();
    }

    @Override
    public void onPause() {
        mRadarView.onPause();
        mAdsView.pauseAds();
        super.onPause();
    }

    /**
     * Current-conditions resources are released first, then the map and ads are destroyed, before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mCurrentlyView != null) {
            mCurrentlyView.release();
        }

        mRadarView.onDestroy();
        mAdsView.destroyAds();
        super.onDestroy();
    }
}
