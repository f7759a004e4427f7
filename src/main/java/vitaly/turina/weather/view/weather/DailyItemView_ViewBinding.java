/*
 * Butter Knife binding for DailyItemView: the constructor finds all seven annotated views in the
 * source by id and assigns them to the target, and unbind() sets them back to null. Every lookup
 * is required, so a missing id or a wrong view type throws during binding. The target is kept only
 * for unbind(), which can run once; a second call throws IllegalStateException.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;
import vitaly.turina.weatherapi.view.WeatherIconView;

public class DailyItemView_ViewBinding<T extends DailyItemView> implements Unbinder {
  protected T target;

  public DailyItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewTemp = Utils.findRequiredViewAsType(source, R.id.viewTemp, "field 'mViewTemp'", LinearLayout.class);
    // Bound as a plain View; setTemps() later replaces its layout params.
    target.mViewProgress = Utils.findRequiredView(source, R.id.viewProgress, "field 'mViewProgress'");
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvTempMax = Utils.findRequiredViewAsType(source, R.id.tvTempMax, "field 'mTvTempMax'", TextView.class);
    target.mTvTempMin = Utils.findRequiredViewAsType(source, R.id.tvTempMin, "field 'mTvTempMin'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon, "field 'mIvIcon'", WeatherIconView.class);
    target.mTvPop = Utils.findRequiredViewAsType(source, R.id.tvPop, "field 'mTvPop'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so a repeated unbind is reported as an error, not
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewTemp = null;
    target.mViewProgress = null;
    target.mTvDate = null;
    target.mTvTempMax = null;
    target.mTvTempMin = null;
    target.mIvIcon = null;
    target.mTvPop = null;

    this.target = null;
  }
}
