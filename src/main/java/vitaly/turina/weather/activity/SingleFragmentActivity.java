/*
 * Base for screens that show one framework fragment. Subclasses supply it through createFragment,
 * and setupViews places it into the R.id.content container of the base_content_acitivty layout.
 */
package vitaly.turina.weather.activity;

import android.app.Fragment;

import vitaly.turina.weather.R;

public abstract class SingleFragmentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.base_content_acitivty;
    }

    @Override
    protected void setupViews() {
        // replace, not add, is used, so the container holds only the fragment from createFragment.
        getFragmentManager().beginTransaction().replace(
                R.id.content,
                createFragment()).commit();
    }

    @Override
    protected void loadData() {

    }

    protected abstract Fragment createFragment();
}
