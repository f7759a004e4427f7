/*
 * Shows the settings screen by placing a SettingsPreferenceFragment in the setting_activity layout
 * under the settings title, leaving setup to SingleFragmentActivity.
 */
package vitaly.turina.weather.activity;

import android.app.Fragment;
import android.os.Bundle;

import vitaly.turina.weather.R;
import vitaly.turina.weather.fragment.SettingsPreferenceFragment;

/**
 * Show preference settings
 *
 * @see vitaly.turina.weather.fragment.SettingsPreferenceFragment
 */
public class SettingActivity extends SingleFragmentActivity {

    /**
     * A new fragment instance is created on each call.
     */
    @Override
    protected Fragment createFragment() {
        return new SettingsPreferenceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.settings;
    }

    /**
     * setupViews and onCreate only call the superclass, so behaviour is the same as
     * SingleFragmentActivity's.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
