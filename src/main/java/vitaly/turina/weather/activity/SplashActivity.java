/*
 * Routes app start-up. After a 250 ms delay it stores the measured sizes of the root and info
 * views in DisplaySettings, then opens the welcome or main screen depending on the "prefSetup"
 * preference. The static helpers let other screens set that flag, restart this screen or jump to
 * either destination, and each one finishes the calling activity.
 */
package vitaly.turina.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.core.DisplaySettings;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.view.FontAutoResizeTextView;
import vitaly.turina.weather.view.weather.AdsView;
import vitaly.turina.weather.view.weather.CurrentlyView;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.ivIcon)
    ImageView mIvIcon;
    @BindView(R.id.rootView)
    View mRootView;
    @BindView(R.id.viewInfo)
    View mViewInfo;
    @BindView(R.id.tvFullInfo)
    FontAutoResizeTextView mTvFullInfo;

    public static void markSetupAndOpenMain(Activity activity) {
        // The flag is set first, so later starts of this screen go straight to the main screen.
        PrefsHelper.getInstance().setBoolean("prefSetup", true);
        openMainScreen(activity);
    }

    public static void openWelcomeScreen(Activity activity) {
        Intent intent = new Intent(activity, WelcomeActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openMainScreen(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void restartSplash(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static boolean isSetupDone() {
        // Stays false until markSetupAndOpenMain() has run, so the welcome screen opens on every
        // start until then.
        return PrefsHelper.getInstance().getBoolean("prefSetup", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void loadData() {
        AdsView.fetchAdsConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Min lines are set before the delayed measurement, so the stored info height covers the
        // compact weather view's line count.
        mTvFullInfo.setMinLines(CurrentlyView.getMaxLinesCompact(hasNavigationBar(activity), false));

        // The delay lets layout finish first; sizes read earlier could be zero.
        mIvIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplaySettings.getInstance().setWidth(mRootView.getWidth());
                DisplaySettings.getInstance().setHeight(mRootView.getHeight());
                DisplaySettings.getInstance().setInfoHeight(mViewInfo.getHeight());

                if (!isSetupDone()) {
                    openWelcomeScreen(activity);
                } else {
                    openMainScreen(activity);
                }
            }
        }, 250);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }
}
