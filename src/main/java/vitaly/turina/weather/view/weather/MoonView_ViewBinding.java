/*
 * Binds MoonView's three moon card containers as plain Views after the base binding, throwing with
 * the quoted field description if an id is missing. MoonView gathers them into its card list when
 * inflation finishes.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class MoonView_ViewBinding<T extends MoonView> extends BaseView_ViewBinding<T> {
  public MoonView_ViewBinding(T target, View source) {
    super(target, source);

    target.mMoonView1 = Utils.findRequiredView(source, R.id.moonView1, "field 'mMoonView1'");
    target.mMoonView2 = Utils.findRequiredView(source, R.id.moonView2, "field 'mMoonView2'");
    target.mMoonView3 = Utils.findRequiredView(source, R.id.moonView3, "field 'mMoonView3'");
  }
}
