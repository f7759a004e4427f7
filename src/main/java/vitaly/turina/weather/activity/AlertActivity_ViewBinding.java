package vitaly.turina.weather.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class AlertActivity_ViewBinding<T extends AlertActivity> extends BaseActivity_ViewBinding<T> {
  public AlertActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }
}
