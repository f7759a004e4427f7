/*
 * Runs the first-launch welcome flow: a two-page ViewPager of fragments with a page indicator and
 * a next arrow. onCreate records first-run preferences, sets a default weather data source once,
 * and starts a background thread that may replace that source with one from a fetched JSON config.
 * loadData builds the fragment list, and the pager adapter shares that list by reference.
 * onPageSelected then casts the last entry of the same list, so it depends on loadData having put
 * the WelcomeFragmentPage3 page last.
 */
package vitaly.turina.weather.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rd.PageIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

import vitaly.turina.weather.R;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.drawing.DeviceUtils;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.fragment.WelcomeFragmentPage1;
import vitaly.turina.weather.fragment.WelcomeFragmentPage3;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.util.HttpClient;

/**
 * Two-page welcome pager. This activity is passed to mViewPager.addOnPageChangeListener in
 * loadData and implements the ViewPager.OnPageChangeListener callbacks below.
 */
public class WelcomeActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mPageIndicatorView;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.rootView)
    RelativeLayout mRootView;

    @BindView(R.id.ivNext)
    ImageView mIvNext;

    private WelcomePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.welcome_activity_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout extends under a transparent status bar.
        // SYSTEM_UI_FLAG_LAYOUT_STABLE keeps the layout insets the same whether or not the system
        // bars are shown.
        if (DeviceUtils.isLollipopOrLater()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.transparent));
        }

        // The flag makes the default source apply only on the first run. Once it is true, later
        // launches leave the source stored in WeatherSettings untouched.
        if (!PrefsHelper.getInstance().getBoolean("prefSetDefaultWeatherSource", false)) {
            WeatherSettings.getInstance().setDataSource(getDefaultDataSource(context));
            PrefsHelper.getInstance().setBoolean("prefSetDefaultWeatherSource", true);
        }
        // This flag is written every time this screen is created, not only the first time.
        PrefsHelper.getInstance().setBoolean("prefNewUser", true);

        // Fetch the remote config and apply its data source if present
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because fetch goes over the network, so it may finish
                // before or after the pager appears. A null or empty response skips every change.
                String jsonString = HttpClient.getInstance().fetch("http://weather-config.example/config.json");
                try {
                    if (!TextUtils.isEmpty(jsonString)) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // getString throws JSONException when the key is absent. The catch below
                        // turns that into a printed stack trace and no change.
                        String dataSource = jsonObject.getString("dataSource");
                        // The remote value is applied only while SplashActivity.isSetupDone() is
                        // false, so it never replaces the source after setup completes.
                        // WeatherSettings and WeatherConfig both receive the same provider, so the
                        // two stay in agreement.
                        if (!TextUtils.isEmpty(dataSource) && !SplashActivity.isSetupDone()) {
                            WeatherProvider provider = WeatherProvider.valueOf(dataSource);

                            if (provider != null) {
                                WeatherSettings.getInstance().setDataSource(provider);
                                WeatherConfig.requireInstance().setForecastSource(provider);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or applying the config is printed and ignored, and
                    // the stored data source stays as it was.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void loadData() {
        // The order defines the pages. Index 0 is WelcomeFragmentPage1, and the last index must
        // hold WelcomeFragmentPage3 because onPageSelected casts that entry.
        fragments.add(new WelcomeFragmentPage1());
        fragments.add(new WelcomeFragmentPage3());

        pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mPageIndicatorView.setViewPager(mViewPager);
        // A limit of 3 is larger than the two pages, so both fragments stay created while paging.
        // This lets onPageSelected reach the last page's keyboard methods from either position.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
    }

    @OnClick(R.id.ivNext)
    public void onClickNext() {
        // Advances one page with smooth scrolling. The arrow is hidden on the last page, so a tap
        // on it never asks for an index past the end.
        int nextItem = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(nextItem, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With two pages, getCount() - 1 is 1. Selecting page 1 hides the arrow and shows the
        // keyboard on the last page; selecting page 0 shows the arrow and hides that keyboard.
        if (position == pagerAdapter.getCount() - 1) {
            // Hide next button
            mIvNext.setVisibility(View.GONE);
            ((WelcomeFragmentPage3) fragments.get(pagerAdapter.getCount() - 1)).showKeyboard();
        } else {
            // Show next button
            mIvNext.setVisibility(View.VISIBLE);
            ((WelcomeFragmentPage3) fragments.get(pagerAdapter.getCount() - 1)).hideKeyboard();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the shared fragments list directly. Entries added to it later change what getCount()
     * returns.
     */
    private static class WelcomePagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the same list instance as the activity's fragments field, not a copy.
         */
        private ArrayList<Fragment> fragments;

        public WelcomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
