package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import vitaly.turina.weather.R;
import vitaly.turina.weatherapi.view.WeatherIconView;

/**
 * Keeps the target and fills its fields from the given view.
 */
public class DailyItemView_ViewBinding<T extends DailyItemView> implements Unbinder {
  protected T target;

  public DailyItemView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text must name the field being assigned, and each id must exist in the item
    // layout.
    target.mViewTemp = b_2.b(source, R.id.viewTemp, "field 'mViewTemp'", LinearLayout.class);
    // mViewProgress is declared as a plain View, so no class is passed for it.
    target.mViewProgress = b_2.a(source, R.id.viewProgress, "field 'mViewProgress'");
    target.mTvDate = b_2.b(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvTempMax = b_2.b(source, R.id.tvTempMax, "field 'mTvTempMax'", TextView.class);
    target.mTvTempMin = b_2.b(source, R.id.tvTempMin, "field 'mTvTempMin'", TextView.class);
    target.mIvIcon = b_2.b(source, R.id.ivWeatherIcon, "field 'mIvIcon'", WeatherIconView.class);
    target.mTvPop = b_2.b(source, R.id.tvPop, "field 'mTvPop'", TextView.class);
  }
}
