package vitaly.turina.weather.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class IconSetActivity_ViewBinding<T extends IconSetActivity> extends BaseActivity_ViewBinding<T> {
  public IconSetActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
  }
}
