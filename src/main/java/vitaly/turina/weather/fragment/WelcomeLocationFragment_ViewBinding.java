/*
 * ButterKnife binder that assigns the fragment's EmptyView from the inflated layout and nulls it
 * on unbind. A second unbind throws IllegalStateException.
 */
package vitaly.turina.weather.fragment;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;
import vitaly.turina.weather.view.EmptyView;

public class WelcomeLocationFragment_ViewBinding<T extends WelcomeLocationFragment> implements Unbinder {
  protected T target;

  public WelcomeLocationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyView = null;

    this.target = null;
  }
}
