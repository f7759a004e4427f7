/*
 * Binds WelcomeFragmentPage1's viewWeather view by id, failing at once if it is absent. unbind
 * nulls the field and may run only once.
 */
package vitaly.turina.weather.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class WelcomeFragmentPage1_ViewBinding<T extends WelcomeFragmentPage1> implements Unbinder {
  protected T target;

  public WelcomeFragmentPage1_ViewBinding(T target, View source) {
    this.target = target;

    target.mWeatherView = Utils.findRequiredView(source, R.id.viewWeather, "field 'mWeatherView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeatherView = null;

    this.target = null;
  }
}
