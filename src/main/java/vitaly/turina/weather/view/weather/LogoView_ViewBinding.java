/*
 * Binds LogoView's two source views and routes their clicks to onClickUnderground and
 * onClickDarkSky. The underground view is bound as a plain View. The text label is fetched first
 * and then cast to TextView in a separate step, so a wrong type fails with the field's own
 * description. Both click views are kept in fields of the binding.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class LogoView_ViewBinding<T extends LogoView> extends BaseView_ViewBinding<T> {
  private View undergroundClickView;
  private View darkSkyClickView;

  public LogoView_ViewBinding(final T target, View source) {
    super(target, source);

    undergroundClickView = target.mViewUnderground = Utils.findRequiredView(source, R.id.viewUnderground, "field 'mViewUnderground' and method 'onClickUnderground'");
    undergroundClickView
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickUnderground();
          }
        });

    View darkSkyView = Utils.findRequiredView(source, R.id.tvDarkSky, "field 'mTvDarkSky' and method 'onClickDarkSky'");
    target.mTvDarkSky = Utils.castView(darkSkyView, R.id.tvDarkSky, "field 'mTvDarkSky'", TextView.class);
    darkSkyClickView = darkSkyView;
    darkSkyClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickDarkSky();
      }
    });
  }
}
