package vitaly.turina.weather.activity;

import android.view.View;

/**
 * Adds nothing to the base binding; the toolbar comes from BaseActivity_ViewBinding.
 */
public class BasePullBackActivity_ViewBinding<T extends BasePullBackActivity> extends BaseActivity_ViewBinding<T> {

  public BasePullBackActivity_ViewBinding(T target, View source) {
    super(target, source);
  }
}
