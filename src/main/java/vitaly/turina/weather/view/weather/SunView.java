/*
 * Fills the sunrise and sunset card. updateSun reads the first daily data point and turns where
 * the current moment falls between sunrise and sunset into a SeekArc progress. It then hands the
 * SeekArc both times, formatted in the place's time zone. onFinishInflate styles the bound SeekArc
 * once.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import butterknife.BindView;

import java.util.Calendar;
import java.util.TimeZone;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.DateFormatter;

public class SunView extends BaseView {

    @BindView(R.id.seekArc)
    SeekArc mSeekArc;

    public SunView(Context context) {
        super(context);
    }

    public SunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SunView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateSun(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
        //初始化时间都用ms
        DataPoint dataPoint = weatherInfo.getDaily().getData().get(0);
        long sunriseTime = dataPoint.getSunriseTime();
        long sunsetTime = dataPoint.getSunsetTime();
        // getTimeInMillis returns epoch milliseconds whatever the zone, so it compares directly
        // with the sunrise and sunset times, which are in milliseconds.
        long currentTimestamp = Calendar.getInstance(TimeZone.getTimeZone(placeInfo.getTimezone())).getTimeInMillis();
        if (sunriseTime <= currentTimestamp && currentTimestamp <= sunsetTime) {
            // Scales the elapsed share of daylight to 0..180, the half circle: sunrise 06:00,
            // sunset 18:00 and now 12:00 give 6h * 180 / 12h = 90. Multiplying before dividing
            // keeps the long arithmetic from truncating to 0.
            int seekArcProgress = (int) ((currentTimestamp - sunriseTime) * 180L / (sunsetTime - sunriseTime));
            mSeekArc.setProgress(seekArcProgress);
            mSeekArc.setArcProgressColor(ContextCompat.getColor(getContext(), R.color.sunrise_progress));
        } else {
            mSeekArc.setProgress(0);
            mSeekArc.setArcProgressColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        String sunrise = DateFormatter.formatTime(sunriseTime, placeInfo.getTimezone(), WeatherApplication.currentLocale);
        String sunset = DateFormatter.formatTime(sunsetTime, placeInfo.getTimezone(), WeatherApplication.currentLocale);
        // setSunTimes redraws, and SeekArc draws nothing while the sunrise text is empty, so the
        // arc appears only after this call.
        mSeekArc.setSunTimes(sunrise, sunset);
    }

    @Override
    public String getGroupTitle() {
        return getResources().getString(R.string.sunrise_sunset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSeekArc.setTextSize(resources.getDimensionPixelSize(R.dimen.defaultTextSize));
        mSeekArc.setTextColor(ContextCompat.getColor(context, R.color.sunrise_progress));
        mSeekArc.setBottomLineColor(ContextCompat.getColor(context, R.color.divider));
        mSeekArc.setBottomLineWidth(resources.getDimensionPixelSize(R.dimen.divider));
        mSeekArc.setArcStrokeColor(ContextCompat.getColor(context, R.color.sunrise_stroke));
        mSeekArc.setPoint(R.drawable.ic_sunrise_point);
        // setArcWidth gives both the background stroke and the progress stroke the divider width.
        mSeekArc.setArcWidth(resources.getDimensionPixelSize(R.dimen.divider));
        mSeekArc.enableDashedLines();
    }
}
