/*
 * Connects the views of a place slide row to the fields of a SlideHolder, and later releases them,
 * as a butterknife Unbinder. The constructor looks up each of the nine fields by view id in the
 * row. unbind nulls the same nine fields and drops the target, so this binder no longer keeps the
 * holder or its views.
 */
package vitaly.turina.weather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wang.avi.AVLoadingIndicatorView;

import vitaly.turina.weather.R;
import vitaly.turina.weatherapi.view.WeatherIconView;

public class SlideAdapter$SlideHolder_ViewBinding<T extends SlideAdapter.SlideHolder> implements Unbinder {
    protected T target;

    public SlideAdapter$SlideHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is not of the requested
        // class. The quoted field name appears in that error.
        target.ivStock = Utils.findRequiredViewAsType(source, R.id.ivStock, "field 'ivStock'", SimpleDraweeView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvCurrentTemp, "field 'tvTemp'", TextView.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextClock.class);
        target.mTvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'mTvAlert'", TextView.class);
        target.weatherIconView = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon, "field 'weatherIconView'", WeatherIconView.class);
        target.mItemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'mItemView'", LinearLayout.class);
        target.mAvLoading = Utils.findRequiredViewAsType(source, R.id.avLoading, "field 'mAvLoading'", AVLoadingIndicatorView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'mIvMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is null only after an earlier unbind, so calling unbind twice throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStock = null;
        target.tvTemp = null;
        target.tvPlace = null;
        target.tvTime = null;
        target.mTvAlert = null;
        target.weatherIconView = null;
        target.mItemView = null;
        target.mAvLoading = null;
        target.mIvMore = null;

        this.target = null;
    }
}
