/*
 * Looks up each of SplashActivity's four views by id in the given root and assigns it to its
 * field. A missing view fails with the quoted field name.
 */
package vitaly.turina.weather.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;
import vitaly.turina.weather.view.FontAutoResizeTextView;

public class SplashActivity_ViewBinding<T extends SplashActivity> extends BaseActivity_ViewBinding<T> {

    public SplashActivity_ViewBinding(T target, View view) {
        super(target, view);

        target.mIvIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
        target.mRootView = Utils.findRequiredView(view, R.id.rootView, "field 'mRootView'");
        target.mViewInfo = Utils.findRequiredView(view, R.id.viewInfo, "field 'mViewInfo'");
        target.mTvFullInfo = Utils.findRequiredViewAsType(view, R.id.tvFullInfo, "field 'mTvFullInfo'", FontAutoResizeTextView.class);
    }
}
