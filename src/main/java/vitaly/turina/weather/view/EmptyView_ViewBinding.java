/*
 * Fills EmptyView's four view fields by looking up their ids in a source view. unbind reverses
 * this by clearing the fields and dropping the target. Each binding instance can be unbound only
 * once.
 */
package vitaly.turina.weather.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class EmptyView_ViewBinding<T extends EmptyView> implements Unbinder {
    protected T target;

    public EmptyView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has the wrong type.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'mTvSummary'", TextView.class);
        target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this check because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvIcon = null;
        target.mTvTitle = null;
        target.mTvSummary = null;
        target.mBtn = null;

        this.target = null;
    }
}
