package vitaly.turina.weather.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import vitaly.turina.weather.R;
import vitaly.turina.weatherapi.view.WeatherIconView;

public class HourlyAdapter$HourlyHolder_ViewBinding<T extends HourlyAdapter.HourlyHolder> implements Unbinder {
  protected T target;

  /**
   * Fills all four view fields of the holder from the item view.
   */
  public HourlyAdapter$HourlyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTemp = butterknife.a.b_2.b(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
    target.tvTime = butterknife.a.b_2.b(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivWeatherIcon = butterknife.a.b_2.b(source, R.id.ivWeatherIcon, "field 'ivWeatherIcon'", WeatherIconView.class);
    target.mTvPop = butterknife.a.b_2.b(source, R.id.tvPop, "field 'mTvPop'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws. The fields are nulled so the holder stops referencing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTemp = null;
    target.tvTime = null;
    target.ivWeatherIcon = null;
    target.mTvPop = null;

    this.target = null;
  }
}
