package vitaly.turina.weather.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.WeatherPagerAdapter;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.core.WidgetUpdater;
import vitaly.turina.weather.event.SettingChangeEvent;
import vitaly.turina.weather.fragment.SlideFragment;
import vitaly.turina.weather.fragment.WeatherFragment;
import vitaly.turina.weatherapi.model.PlaceInfo;

public class MainActivity extends BaseActivity {

    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tvTitle)
    TextView mTitleView;
    @BindView(R.id.tvTime)
    TextClock mClockView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private WeatherPagerAdapter adapter;
    private SlideFragment slideFragment;

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            WeatherFragment fragment = adapter.getCachedFragment(position);
            if (fragment != null) {
                fragment.updateScrollThreshold();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void setupViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_menu);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(findViewById(R.id.slideView));
            }
        });

        slideFragment = new SlideFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.slideView, slideFragment).commit();
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                slideFragment.setupList(true);
            }
        });

        adapter = new WeatherPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        showPlace(getIntent().getStringExtra("extra_placeId"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WeatherSettings.NotificationState.isPending()) {
            WeatherSettings.NotificationState.setPending(false);
            EventBus.getDefault().post(new SettingChangeEvent());
            WidgetUpdater.updateWidgetsSettingChanged(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPlace(intent.getStringExtra("extra_placeId"));
    }

    private void showPlace(String placeId) {
        ArrayList<PlaceInfo> places = PlaceManager.getInstance().getPlaces();
        for (int i = 0; placeId != null && i < places.size(); i++) {
            if (placeId.equals(places.get(i).getPlaceId())) {
                mViewPager.setCurrentItem(i, false);
            }
        }
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(mViewPager.getCurrentItem());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refreshPlaces();
            PlaceInfo placeInfo = data.getParcelableExtra("extra_placeinfo");
            showPlace(placeInfo.getPlaceId());
        } else if (requestCode == 106 && resultCode == RESULT_OK) {
            for (int i = 0; i < adapter.getCount(); i++) {
                WeatherFragment fragment = adapter.getCachedFragment(i);
                if (fragment != null) {
                    fragment.hideAds();
                }
            }
        } else if (requestCode == 102) {
            for (int i = 0; i < adapter.getCount(); i++) {
                WeatherFragment fragment = adapter.getCachedFragment(i);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public boolean isStatusBarTranslucent() {
        return false;
    }

    public boolean isStatusBarTransparent() {
        return isStatusBarTranslucent();
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextClock getClockView() {
        return mClockView;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void refreshPlaceList() {
        slideFragment.refreshList();
    }

    public void selectPlace(int position) {
        mViewPager.setCurrentItem(position);
        goBack();
    }

    public void refreshPlaces() {
        adapter.reset();
        slideFragment.refreshList();
    }

    public void notifyPlacesChanged() {
        adapter.reset();
    }

    public void openAddPlace() {
        SearchPlaceActivity.launch(this, SearchPlaceActivity.class, 100, false);
    }

    public void openSettings() {
        launchActivity(this, SettingActivity.class);
    }

    public MainActivity getNavigator() {
        return this;
    }

    public void goBack() {
        mDrawerLayout.closeDrawers();
    }
}
