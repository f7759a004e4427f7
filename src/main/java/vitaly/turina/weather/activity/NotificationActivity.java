/*
 * Opens the notification preferences fragment in a single-fragment screen titled with the
 * notification string.
 */
package vitaly.turina.weather.activity;

import android.app.Fragment;

import vitaly.turina.weather.R;
import vitaly.turina.weather.fragment.NotificationPreferenceFragment;

public class NotificationActivity extends SingleFragmentActivity {
    @Override
    protected int getTitleResId() {
        return R.string.notification;
    }

    @Override
    protected Fragment createFragment() {
        return new NotificationPreferenceFragment();
    }
}
