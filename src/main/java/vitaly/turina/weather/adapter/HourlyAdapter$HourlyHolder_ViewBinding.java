/*
 * Butter Knife binding for an HourlyAdapter row. The constructor finds the temperature, time,
 * weather icon and precipitation text views in source and assigns them to the holder. unbind sets
 * those fields, and its own target reference, back to null.
 */
package vitaly.turina.weather.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;
import vitaly.turina.weatherapi.view.WeatherIconView;

public class HourlyAdapter$HourlyHolder_ViewBinding<T extends HourlyAdapter.HourlyHolder> implements Unbinder {
  protected T target;

  public HourlyAdapter$HourlyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon, "field 'ivWeatherIcon'", WeatherIconView.class);
    target.mTvPop = Utils.findRequiredViewAsType(source, R.id.tvPop, "field 'mTvPop'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTemp = null;
    target.tvTime = null;
    target.ivWeatherIcon = null;
    target.mTvPop = null;

    this.target = null;
  }
}
