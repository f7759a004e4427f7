/*
 * Binds ShareActivity's six view fields. After the base binding runs, each view is found by id in
 * the given root, and cast to the field's type where one is given. A missing view fails with the
 * quoted field name in the message.
 */
package vitaly.turina.weather.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;
import vitaly.turina.weather.view.EmptyView;
import vitaly.turina.weather.view.FontTextClock;
import vitaly.turina.weather.view.weather.CurrentlyView;

public class ShareActivity_ViewBinding<T extends ShareActivity> extends BasePullBackActivity_ViewBinding<T> {

    public ShareActivity_ViewBinding(T target, View view) {
        super(target, view);

        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'mTvTime'", FontTextClock.class);
        // rootView and weatherView are bound as plain View with no type check.
        target.mRootView = Utils.findRequiredView(view, R.id.rootView, "field 'mRootView'");
        target.mCurrentlyView = Utils.findRequiredViewAsType(view, R.id.currentlyView, "field 'mCurrentlyView'", CurrentlyView.class);
        target.mWeatherView = Utils.findRequiredView(view, R.id.weatherView, "field 'mWeatherView'");
        target.mEmptyView = Utils.findRequiredViewAsType(view, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    }
}
