/*
 * Binds DetailView's group title frame and its six DetailItemView rows from the inflated layout,
 * after the base binding has set the fields BaseView declares. Each lookup finds the view by id
 * and checks its class, and throws with the quoted field description when either step fails. A
 * layout missing any of these ids therefore fails at bind time rather than later in showWeather.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class DetailView_ViewBinding<T extends DetailView> extends BaseView_ViewBinding<T> {
  public DetailView_ViewBinding(T target, View source) {
    super(target, source);

    target.mGroupTitleView = Utils.findRequiredViewAsType(source, R.id.groupTitleView, "field 'mGroupTitleView'", FrameLayout.class);

    target.mItemFeelsLike =
        Utils.findRequiredViewAsType(source, R.id.itemFeelsLike, "field 'mItemFeelsLike'", DetailItemView.class);
    target.mItemHumidity = Utils.findRequiredViewAsType(source, R.id.itemHumidity, "field 'mItemHumidity'", DetailItemView.class);
    target.mItemUVIndex = Utils.findRequiredViewAsType(source, R.id.itemUVIndex, "field 'mItemUVIndex'", DetailItemView.class);
    target.mItemVisibility =
        Utils.findRequiredViewAsType(source, R.id.itemVisibility, "field 'mItemVisibility'", DetailItemView.class);
    target.mItemDewPoint = Utils.findRequiredViewAsType(source, R.id.itemDewPoint, "field 'mItemDewPoint'", DetailItemView.class);
    target.mItemPressure = Utils.findRequiredViewAsType(source, R.id.itemPressure, "field 'mItemPressure'", DetailItemView.class);
  }
}
