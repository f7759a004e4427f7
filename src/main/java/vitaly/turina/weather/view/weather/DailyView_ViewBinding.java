/*
 * Butter Knife binding for DailyView: after the base binding, it finds the seven day columns by
 * id, each as a required DailyItemView, and assigns them to the mDay fields that onFinishInflate()
 * then collects into dayViews. A missing id or a view of another type throws during binding. This
 * class declares no unbind(), so it does not clear these fields.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class DailyView_ViewBinding<T extends DailyView> extends BaseView_ViewBinding<T> {
  public DailyView_ViewBinding(T target, View source) {
    super(target, source);

    target.mDay1 = Utils.findRequiredViewAsType(source, R.id.day1, "field 'mDay1'", DailyItemView.class);
    target.mDay2 = Utils.findRequiredViewAsType(source, R.id.day2, "field 'mDay2'", DailyItemView.class);
    target.mDay3 = Utils.findRequiredViewAsType(source, R.id.day3, "field 'mDay3'", DailyItemView.class);
    target.mDay4 = Utils.findRequiredViewAsType(source, R.id.day4, "field 'mDay4'", DailyItemView.class);
    target.mDay5 = Utils.findRequiredViewAsType(source, R.id.day5, "field 'mDay5'", DailyItemView.class);
    target.mDay6 = Utils.findRequiredViewAsType(source, R.id.day6, "field 'mDay6'", DailyItemView.class);
    target.mDay7 = Utils.findRequiredViewAsType(source, R.id.day7, "field 'mDay7'", DailyItemView.class);
  }
}
