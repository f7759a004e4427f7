/*
 * The seven-day forecast card: bindForecast() copies the daily points, computes one temperature
 * range shared by all columns, then fills up to seven DailyItemView columns with weekday, icon,
 * chart range, temperatures and precipitation chance. onFinishInflate() collects the seven bound
 * columns into dayViews in order, so binding must come after inflation. With no daily data it only
 * shows the no-data view.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.DateFormatter;

public class DailyView extends BaseView {

  @BindView(R.id.day1)
  DailyItemView mDay1;
  @BindView(R.id.day2)
  DailyItemView mDay2;
  @BindView(R.id.day3)
  DailyItemView mDay3;
  @BindView(R.id.day4)
  DailyItemView mDay4;
  @BindView(R.id.day5)
  DailyItemView mDay5;
  @BindView(R.id.day6)
  DailyItemView mDay6;
  @BindView(R.id.day7)
  DailyItemView mDay7;
  /**
   * Columns in display order; index i shows forecastDays[i].
   */
  ArrayList<DailyItemView> dayViews = new ArrayList<>();

  public DailyView(Context context) {
    super(context);
  }

  public DailyView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DailyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void bindForecast(PlaceInfo placeInfo, WeatherInfo forecast) {

    // A null or empty daily list shows the no-data view and leaves the columns untouched.
    if (forecast.getDaily() == null || forecast.getDaily().getDataPoints().size() == 0) {
      mNoDataView.setVisibility(VISIBLE);
      return;
    }

    // A copy, so dropping the first entry below leaves the forecast's own list unchanged.
    ArrayList<DataPoint> forecastDays = new ArrayList<>();
    forecastDays.addAll(forecast.getDaily().getDataPoints());

    // A leading point whose high value is NaN is dropped, so the columns start at the next point.
    if (Double.isNaN(forecastDays.get(0).getPrecipAccumulation())) {
      forecastDays.remove(0);
    }

    // The range starts from index 1 of the trimmed list, so at least two points are needed here;
    // the loop below widens it with each shown day.
    DataPoint today = forecastDays.get(1);
    int todayHigh = WeatherTextFormatter.getInstance().roundTemperature(today.getPrecipAccumulation());
    int todayLow = WeatherTextFormatter.getInstance().roundTemperature(today.getPrecipProbability());
    int max = Math.max(todayHigh, todayLow);
    int min = Math.min(todayHigh, todayLow);
    // E.g. shown days with (high, low) of (20, 12), (18, 10) and (25, 15) give max 25 and min 10,
    // so every column scales against a range of 15.
    for (int i = 0; i < Math.min(7, forecastDays.size()); i++) {
      DataPoint forecastForDate = forecastDays.get(i);
      int high = WeatherTextFormatter.getInstance().roundTemperature(forecastForDate.getPrecipAccumulation());
      int low = WeatherTextFormatter.getInstance().roundTemperature(forecastForDate.getPrecipProbability());
      max = Math.max(Math.max(high, low), max);
      min = Math.min(Math.min(high, low), min);
    }

    // Only as many columns as there are points are filled; with fewer than seven, the rest keep
    // their earlier content.
    for (int i = 0; i < Math.min(7, forecastDays.size()); i++) {
      DataPoint forecastForDate = forecastDays.get(i);

      String labelForDate = DateFormatter
          .formatWeekday(forecastForDate.getTime(), placeInfo.getTimezone(), WeatherApplication.currentLocale);

      DailyItemView dayView = dayViews.get(i);

      int high = WeatherTextFormatter.getInstance().roundTemperature(forecastForDate.getPrecipAccumulation());
      int low = WeatherTextFormatter.getInstance().roundTemperature(forecastForDate.getPrecipProbability());

      dayView.setDate(labelForDate);
      dayView.setWeatherIcon(WeatherIconMapper.getIconResId(forecastForDate.getSummary()));
      // Must come before setTemps(), whose posted sizing reads the range.
      dayView.setChartRange(max, min);
      dayView.setTemps(high, low);
      dayView.setPop(forecastForDate);
    }
  }

  @Override
  public String getGroupTitle() {
    // The count passed to next_days is fixed at 7, matching the seven columns.
    String days = String.valueOf(7);
    return getResources().getString(R.string.next_days, days);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The mDay fields must already be bound here, or dayViews would hold nulls.
    dayViews.add(mDay1);
    dayViews.add(mDay2);
    dayViews.add(mDay3);
    dayViews.add(mDay4);
    dayViews.add(mDay5);
    dayViews.add(mDay6);
    dayViews.add(mDay7);
  }
}
