/*
 * Shows the widget_activity layout and binds its 4x2 and 4x1 widget views. setupViews and loadData
 * do nothing, so the screen is just the layout.
 */
package vitaly.turina.weather.activity;

import android.view.View;

import butterknife.BindView;

import vitaly.turina.weather.R;

public class WidgetActivity extends BaseActivity {

    @BindView(R.id.widget4x2)
    View mWidget4x2;

    @BindView(R.id.widget4x1)
    View mWidget4x1;

    @Override
    protected int getLayoutId() {
        return R.layout.widget_activity;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void loadData() {

    }
}
