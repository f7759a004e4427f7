package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import vitaly.turina.weather.R;

/**
 * Subclass bindings call this constructor first, then bind their own fields on the same target.
 */
public class BaseView_ViewBinding<T extends BaseView> implements Unbinder {
    protected T target;

    public BaseView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvGroupTitle = b.a(source, R.id.tvGroupTitle, "field 'mTvGroupTitle'", TextView.class);
        // Bound into the BaseView field. A subclass with its own mNoDataView gets a separate
        // binding for it.
        target.mNoDataView = b.a(source, R.id.noDataView, "field 'mNoDataView'", FrameLayout.class);
    }
}
