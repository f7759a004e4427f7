/*
 * Fills WindView's wind text, bearing text and Lottie animation fields from the layout by id,
 * after the base binding. findRequiredViewAsType throws when a view is absent or has another type,
 * and the given field description names it in the error.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import vitaly.turina.weather.R;

public class WindView_ViewBinding<T extends WindView> extends BaseView_ViewBinding<T> {
    public WindView_ViewBinding(T target, View source) {
        super(target, source);
        target.mTvWind = Utils.findRequiredViewAsType(source, R.id.tvWind, "field 'mTvWind'", TextView.class);
        target.mTvWindBearing = Utils.findRequiredViewAsType(source, R.id.tvWindBearing, "field 'mTvWindBearing'", TextView.class);
        target.mIvWind = Utils.findRequiredViewAsType(source, R.id.ivWind, "field 'mIvWind'", LottieAnimationView.class);
    }
}
