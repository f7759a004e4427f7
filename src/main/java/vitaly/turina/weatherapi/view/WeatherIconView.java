/*
 * An ImageView subclass whose three constructors only forward to AppCompatImageView.
 * setWeatherIcon passes the id straight to setImageResource, so it must name a drawable resource.
 */
package vitaly.turina.weatherapi.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows a weather icon by drawable id.
 */
public class WeatherIconView extends AppCompatImageView {

    public WeatherIconView(Context context) {
        super(context);
    }

    public WeatherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0 clears the icon.
     */
    public void setWeatherIcon(int drawableResId) {
        setImageResource(drawableResId);
    }
}
