/*
 * Gives SingleFragmentActivity its title string resource and a new UnitsFragment each time
 * createFragment() is called.
 */
package vitaly.turina.weather.activity;

import android.app.Fragment;

import vitaly.turina.weather.R;
import vitaly.turina.weather.fragment.UnitsFragment;

public class UnitActivity extends SingleFragmentActivity {

    @Override
    protected int getTitleResId() {
        return R.string.unit;
    }

    @Override
    protected Fragment createFragment() {
        return new UnitsFragment();
    }
}
