/*
 * Binds WidgetActivity's two widget views from source by id after the base binding. Each is kept
 * as a plain View, with no type cast or click listener.
 */
package vitaly.turina.weather.activity;

import android.view.View;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class WidgetActivity_ViewBinding<T extends WidgetActivity> extends BaseActivity_ViewBinding<T> {
  public WidgetActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mWidget4x2 = Utils.findRequiredView(source, R.id.widget4x2, "field 'mWidget4x2'");
    target.mWidget4x1 = Utils.findRequiredView(source, R.id.widget4x1, "field 'mWidget4x1'");
  }
}
