/*
 * ButterKnife binder for WelcomeFragmentPage3. The constructor finds the name field, name label,
 * start icon and start button in the inflated layout, assigns the first three to the fragment, and
 * sends button clicks to onClickGetStart. unbind nulls those fields and removes the click
 * listener; a second unbind throws.
 */
package vitaly.turina.weather.fragment;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class WelcomeFragmentPage3_ViewBinding<T extends WelcomeFragmentPage3> implements Unbinder {
  protected T target;

  private View btnGetStart;

  public WelcomeFragmentPage3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtYourName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtYourName'", EditText.class);
    target.mIvStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'mIvStart'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    // The button is kept in a field only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnGetStart, "method 'onClickGetStart'");
    btnGetStart = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetStart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtYourName = null;
    target.mIvStart = null;
    target.mTvName = null;

    btnGetStart.setOnClickListener(null);
    btnGetStart = null;

    this.target = null;
  }
}
