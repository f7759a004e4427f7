/*
 * Connects a DetailItemView's icon, title and info fields to child views found under a source
 * view, and clears them on unbind. Each lookup throws an exception naming the field when the id is
 * missing or the view has the wrong type.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class DetailItemView_ViewBinding<T extends DetailItemView> implements Unbinder {
  protected T target;

  public DetailItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is taken and the field cleared before the item fields are nulled, so a second
    // unbind hits the null check and throws instead of passing silently.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
  }
}
