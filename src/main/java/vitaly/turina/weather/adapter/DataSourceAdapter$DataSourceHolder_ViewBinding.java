/*
 * Butter Knife binding for a DataSourceAdapter row. The constructor finds the radio button, source
 * name, short info, value text and loading indicator in source and assigns them to the holder.
 * unbind clears those fields again, and the target reference is kept only until unbind nulls it.
 */
package vitaly.turina.weather.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import vitaly.turina.weather.R;

public class DataSourceAdapter$DataSourceHolder_ViewBinding<T extends DataSourceAdapter.DataSourceHolder> implements Unbinder {
  protected T target;

  public DataSourceAdapter$DataSourceHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvSource'", TextView.class);
    target.tvShortInfo = Utils.findRequiredViewAsType(source, R.id.tvShortInfo, "field 'tvShortInfo'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'mTvTemp'", TextView.class);
    target.avLoading = Utils.findRequiredViewAsType(source, R.id.avLoading, "field 'avLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioButton = null;
    target.tvSource = null;
    target.tvShortInfo = null;
    target.mTvTemp = null;
    target.avLoading = null;

    this.target = null;
  }
}
