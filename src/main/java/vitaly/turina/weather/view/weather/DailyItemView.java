/*
 * One day's column in the weekly chart: weekday label, weather icon, precipitation chance, and a
 * vertical bar from the day's low to its high within a range shared by all days. setChartRange()
 * must be called before setTemps(), because the bar is sized from chartMin and chartRange.
 * setTemps() sets the texts at once and defers the bar sizing with post(), so it runs after
 * layout, when the temperature text has a measured height.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vitaly.turina.weather.R;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model2.Symbols;
import vitaly.turina.weatherapi.view.WeatherIconView;

public class DailyItemView extends LinearLayout {

  @BindView(R.id.viewTemp)
  LinearLayout mViewTemp;
  @BindView(R.id.viewProgress)
  View mViewProgress;
  @BindView(R.id.tvDate)
  TextView mTvDate;
  @BindView(R.id.tvTempMax)
  TextView mTvTempMax;
  @BindView(R.id.tvTempMin)
  TextView mTvTempMin;
  @BindView(R.id.ivWeatherIcon)
  WeatherIconView mIvIcon;
  @BindView(R.id.tvPop)
  TextView mTvPop;

  /**
   * Read by the posted runnable, so it uses the latest values when it runs.
   */
  private int high;
  private int low;
  /**
   * chartRange is max minus min; it must be nonzero, or the integer division in setTemps() throws
   * ArithmeticException.
   */
  private int chartRange, chartMin, chartMax;

  public DailyItemView(Context context) {
    super(context);
  }

  public DailyItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DailyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setTemps(int high, int low) {
    this.high = high;
    this.low = low;
    mTvTempMax.setText(high + Symbols.DEGREE);
    mTvTempMin.setText(low + Symbols.DEGREE);
    mViewTemp.post(new Runnable() {
      @Override
      public void run() {
        // Room for the bar is the chart height minus two temperature-text heights.
        int availableHeight = getResources().getDimensionPixelSize(R.dimen.daily_chart_height);
        availableHeight -= mTvTempMax.getHeight() * 2;
        // E.g. chart 200 px and text 20 px leave 160; with min 10 and range 20, low 15 and high 25
        // give offset 5*160/20 = 40 and height 10*160/20 = 80. Integer division truncates.
        int offset = ((DailyItemView.this.low - chartMin) * availableHeight) / chartRange;
        int height = (availableHeight * (DailyItemView.this.high - DailyItemView.this.low)) / chartRange;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
            .getDimensionPixelSize(R.dimen.daily_bar_width), height);
        mViewProgress.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        // The bottom margin on the low text lifts it and the bar above by the offset, so colder
        // lows sit lower.
        params2.setMargins(0, 0, 0, offset);
        mTvTempMin.setLayoutParams(params2);
      }
    });
  }

  /**
   * Arguments come as max, then min.
   */
  public void setChartRange(int max, int min) {
    this.chartMax = max;
    this.chartMin = min;
    this.chartRange = chartMax - chartMin;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The views are bound only here, so the setters must not run before inflation finishes.
    ButterKnife.bind(this);
  }

  public void setDate(String labelForDate) {
    mTvDate.setText(labelForDate);
  }

  /**
   * Shown only when the formatter says the point precipitates; the number shown is the point's
   * getTemperature() value with a % suffix.
   */
  public void setPop(DataPoint forecastForDate) {
    if (WeatherTextFormatter.getInstance().isPrecipitating(forecastForDate)) {
      mTvPop.setText(forecastForDate.getTemperature() + "%");
      mTvPop.setVisibility(VISIBLE);
    } else {
      // give space but don't show text
      mTvPop.setVisibility(INVISIBLE);
    }
  }

  public void setWeatherIcon(int icon) {
    mIvIcon.setWeatherIcon(icon);
  }
}
