package vitaly.turina.weather.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseActivity_ViewBinding<T> {
  public AboutActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
  }
}
