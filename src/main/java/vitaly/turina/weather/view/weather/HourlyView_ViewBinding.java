/*
 * Binds HourlyView's RecyclerView by id on top of the base binding, throwing with the field
 * description if the id is absent or is not a RecyclerView.
 */
package vitaly.turina.weather.view.weather;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class HourlyView_ViewBinding<T extends HourlyView> extends BaseView_ViewBinding<T> {
  public HourlyView_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
  }
}
