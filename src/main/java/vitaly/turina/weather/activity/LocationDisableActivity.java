package vitaly.turina.weather.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import vitaly.turina.weather.R;
import vitaly.turina.weather.fragment.WelcomeLocationFragment;

public class LocationDisableActivity extends SupportFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new WelcomeLocationFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            getSupportFragmentManager().findFragmentById(R.id.content).onActivityResult(requestCode, resultCode, data);
        }
    }
}
