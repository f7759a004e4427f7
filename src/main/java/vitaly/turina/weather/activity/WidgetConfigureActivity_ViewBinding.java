/*
 * Binds WidgetConfigureActivity's place list from source as a ListView after the base binding
 * runs. A missing view, or one of another type, fails with the given field description.
 */
package vitaly.turina.weather.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class WidgetConfigureActivity_ViewBinding<T extends WidgetConfigureActivity> extends BaseActivity_ViewBinding<T> {
  public WidgetConfigureActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }
}
