/*
 * Binds SlideFragment's recycler view, toolbar and status bar spacer from the inflated layout, and
 * clears them again on unbind. Each lookup is required, so Butter Knife throws if an id is missing
 * or has the wrong type. After unbind the target is dropped, and a second unbind throws
 * IllegalStateException.
 */
package vitaly.turina.weather.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class SlideFragment_ViewBinding<T extends SlideFragment> implements Unbinder {
  protected T target;

  public SlideFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.vStatusBar, "field 'mStatusBarView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is nulled at the end, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mStatusBarView = null;

    this.target = null;
  }
}
