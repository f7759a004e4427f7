/*
 * Fills the current wind card. updateWind takes the current data point and sets the bearing label,
 * built by getBearingLabel, and a formatted speed text from its values. It then picks a Lottie
 * animation through WeatherIconMapper. The mapper's result also decides whether the bearing label
 * stays visible.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class WindView extends BaseView {

    @BindView(R.id.tvWind)
    TextView mTvWind;
    @BindView(R.id.tvWindBearing)
    TextView mTvWindBearing;
    @BindView(R.id.ivWind)
    LottieAnimationView mIvWind;

    public WindView(Context context) {
        super(context);
    }

    public WindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String getBearingLabel(double bearing) {
        // Negative bearings above -180 are shifted into 0..360, so -90 becomes 270. Exactly -180
        // is not shifted.
        if (bearing < 0 && bearing > -180) {
            bearing = 360 + bearing;
        }
        String label;
        try {
            if (bearing > 360 || bearing < -180) {
                label = getResources().getString(R.string.unknown);
            } else {
                String[] bearingLabels = getResources().getStringArray(R.array.wind_bearing);
                // Adding 11.25 centres each of 16 sectors of 22.5 degrees on a multiple of 22.5.
                // For example, 100 gives 111.25 / 22.5 = 4.94, index 4, and 350 wraps to 1.25,
                // index 0.
                int idx = (int) Math.floor(((bearing + 11.25) % 360) / 22.5);
                label = bearingLabels[idx];
            }
        } catch (Exception e) {
            label = getResources().getString(R.string.unknown);
        }
        return label;
    }

    @Override
    public String getGroupTitle() {
        return getResources().getString(R.string.wind);
    }

    public void updateWind(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
        DataPoint currentDataPoint = weatherInfo.getCurrently().getDataPoint();
        mTvWindBearing.setText(getBearingLabel(currentDataPoint.getVisibility()));
        mTvWind.setText(WeatherTextFormatter.getInstance()
                .formatSpeed(currentDataPoint.getWindBearing()));
        String iconPath = WeatherIconMapper.getWindAnimationPath(currentDataPoint.getWindBearing());
        if (!TextUtils.isEmpty(iconPath)) {
            mIvWind.setAnimation(iconPath);
            mIvWind.playAnimation();
            mTvWindBearing.setVisibility(VISIBLE);
        } else {
            mIvWind.setAnimation("wind/light_wind.json");
            mTvWindBearing.setVisibility(GONE);
        }
    }
}
