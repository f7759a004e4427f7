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

        // These direct assignments from another class are why the holder's bound fields are
        // package-visible rather than private.
        target.radioButton = Utils.b(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
        target.tvTitle = Utils.b(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mWeatherIconView1 = Utils.b(source, R.id.ivWeatherIcon1, "field 'mWeatherIconView1'", WeatherIconView.class);
        target.mWeatherIconView2 = Utils.b(source, R.id.ivWeatherIcon2, "field 'mWeatherIconView2'", WeatherIconView.class);
        target.mWeatherIconView3 = Utils.b(source, R.id.ivWeatherIcon3, "field 'mWeatherIconView3'", WeatherIconView.class);
        target.mWeatherIconView4 = Utils.b(source, R.id.ivWeatherIcon4, "field 'mWeatherIconView4'", WeatherIconView.class);
        target.mWeatherIconView5 = Utils.b(source, R.id.ivWeatherIcon5, "field 'mWeatherIconView5'", WeatherIconView.class);
    }
}
