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

        // Every field is set on its own, so the order of these lookups does not matter, even
        // though it differs from the declaration order.
        target.ivStock = Utils.b(source, R.id.ivStock, "field 'ivStock'", SimpleDraweeView.class);
        target.tvTemp = Utils.b(source, R.id.tvCurrentTemp, "field 'tvTemp'", TextView.class);
        target.tvPlace = Utils.b(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
        target.tvTime = Utils.b(source, R.id.tvTime, "field 'tvTime'", TextClock.class);
        target.mTvAlert = Utils.b(source, R.id.tvAlert, "field 'mTvAlert'", TextView.class);
        target.weatherIconView = Utils.b(source, R.id.ivWeatherIcon, "field 'weatherIconView'", WeatherIconView.class);
        target.mItemView = Utils.b(source, R.id.itemView, "field 'mItemView'", LinearLayout.class);
        target.mAvLoading = Utils.b(source, R.id.avLoading, "field 'mAvLoading'", AVLoadingIndicatorView.class);
        target.mIvMore = Utils.b(source, R.id.ivMore, "field 'mIvMore'", ImageView.class);
    }
}
