/*
 * Binds WelcomeFragmentPage2's title and summary TextViews by id, failing at once if either is
 * missing or is not a TextView. unbind nulls them and clears target.
 */
package vitaly.turina.weather.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class WelcomeFragmentPage2_ViewBinding<T extends WelcomeFragmentPage2> implements Unbinder {
  protected T target;

  public WelcomeFragmentPage2_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'mTvSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvSummary = null;

    this.target = null;
  }
}
