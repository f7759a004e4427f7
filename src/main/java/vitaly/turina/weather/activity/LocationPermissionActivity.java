package vitaly.turina.weather.activity;

import android.support.v4.app.Fragment;

import vitaly.turina.weather.fragment.WelcomePermissionFragment;

public class LocationPermissionActivity extends SupportFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new WelcomePermissionFragment();
    }
}
