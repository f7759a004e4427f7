package vitaly.turina.weather.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import vitaly.turina.weather.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tvInfo)
    TextView mTvInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.about;
    }

    @Override
    protected void setupViews() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvInfo.setText(getString(R.string.about_version, getString(R.string.appName), version));
    }
}
