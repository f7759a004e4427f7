/*
 * Binds the header title and the no-data view as optional lookups, so either may be absent and
 * then stays null. unbind clears both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class BaseView_ViewBinding<T extends BaseView> implements Unbinder {
    protected T target;

    public BaseView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvGroupTitle = Utils.findOptionalViewAsType(source, R.id.tvGroupTitle, "field 'mTvGroupTitle'", TextView.class);
        target.mNoDataView = Utils.findOptionalViewAsType(source, R.id.noDataView, "field 'mNoDataView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvGroupTitle = null;
        target.mNoDataView = null;

        this.target = null;
    }
}
