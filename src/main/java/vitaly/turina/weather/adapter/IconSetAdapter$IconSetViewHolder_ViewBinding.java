/*
 * Wires the views of an icon set row into an IconSetViewHolder, and clears them again, as a
 * butterknife Unbinder. The constructor fills each field by view id, and unbind sets the same
 * fields to null. The two must list the same fields.
 */
package vitaly.turina.weather.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vitaly.turina.weather.R;
import vitaly.turina.weatherapi.view.WeatherIconView;

public class IconSetAdapter$IconSetViewHolder_ViewBinding<T extends IconSetAdapter.IconSetViewHolder> implements Unbinder {
    protected T target;

    public IconSetAdapter$IconSetViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the
        // source view or the view has another type.
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mWeatherIconView1 = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon1, "field 'mWeatherIconView1'", WeatherIconView.class);
        target.mWeatherIconView2 = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon2, "field 'mWeatherIconView2'", WeatherIconView.class);
        target.mWeatherIconView3 = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon3, "field 'mWeatherIconView3'", WeatherIconView.class);
        target.mWeatherIconView4 = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon4, "field 'mWeatherIconView4'", WeatherIconView.class);
        target.mWeatherIconView5 = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon5, "field 'mWeatherIconView5'", WeatherIconView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After an unbind the target is null, so a second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.radioButton = null;
        target.tvTitle = null;
        target.mWeatherIconView1 = null;
        target.mWeatherIconView2 = null;
        target.mWeatherIconView3 = null;
        target.mWeatherIconView4 = null;
        target.mWeatherIconView5 = null;

        // Dropping the target means this binder no longer holds the holder.
        this.target = null;
    }
}
