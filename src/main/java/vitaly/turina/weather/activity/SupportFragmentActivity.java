/*
 * Base for screens that show one support-library fragment. Subclasses supply it through
 * createFragment, and setupViews puts it into R.id.content of base_content_acitivty using
 * getSupportFragmentManager.
 */
package vitaly.turina.weather.activity;

import android.support.v4.app.Fragment;

import vitaly.turina.weather.R;

public abstract class SupportFragmentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.base_content_acitivty;
    }

    @Override
    protected void setupViews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, createFragment())
                .commit();
    }

    @Override
    protected void loadData() {

    }

    protected abstract Fragment createFragment();
}
