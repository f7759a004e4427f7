package vitaly.turina.weather.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import vitaly.turina.weather.R;
import vitaly.turina.weather.billing.NetworkUtils;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.drawing.LocaleManager;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.util.LocationUtil;

/**
 * Base of every screen: sets the layout, binds the views, sets up the toolbar, then runs
 * setupViews(), loadData() and onViewsReady() in that order inside onCreate. SearchPlaceActivity
 * runs the first two itself once its client is built.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity activity;
    protected Context context;
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    public static void launchActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * True when the usable display is smaller than the real one, i.e. system bars take part of it.
     */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleManager.getInstance().applyLanguage();
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (hasToolbar() && mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(getTitleResId() != 0);
            if (getTitleResId() != 0) {
                setTitle(getTitleResId());
            }
        }
        if (!(this instanceof SearchPlaceActivity)) {
            setupViews();
            loadData();
        }
        onViewsReady();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    protected void loadData() {
    }

    protected void onViewsReady() {
    }

    /**
     * 0 shows no title.
     */
    protected int getTitleResId() {
        return 0;
    }

    protected boolean hasToolbar() {
        return true;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Lets WeatherSettings choose the first source (it stores the choice too) and returns it.
     */
    protected WeatherProvider getDefaultDataSource(Context context) {
        WeatherSettings.getInstance().selectDataSource(
                NetworkUtils.isNetworkAvailable(context) && LocationUtil.isLocationEnabled(context));
        return WeatherSettings.getInstance().getDataSource();
    }
}
