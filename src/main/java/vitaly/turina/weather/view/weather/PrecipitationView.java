/*
 * Draws a smooth line chart of the first 24 hourly data points at most. The x axis is labelled
 * every fourth hour in the place's time zone, and the y axis is fixed to 0 to 100 and shown as
 * percentages. Styling comes from colour and dimension resources. The whole build runs inside a
 * try block that discards any exception, so a failure at any step leaves the chart as far as it
 * got and reports nothing.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import butterknife.BindView;

import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.DateFormatter;

public class PrecipitationView extends BaseView {
  @BindView(R.id.lineChart) LineChartView mLineChartView;

  public PrecipitationView(Context context) {
    super(context);
  }

  public PrecipitationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PrecipitationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public String getGroupTitle() {
    return getResources().getString(R.string.precipitation);
  }

  public void showChart(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
    try {
      // The chart is cleared first, so a second call replaces the earlier line set instead of
      // adding another beside it.
      mLineChartView.reset();

      // A null hourly block throws here, and the catch swallows it, so this call does not show the
      // no-data view in that case.
      final ArrayList<DataPoint> points = weatherInfo.getHourly().getData();

      final int numOfPoints = Math.min(24, points.size());

      if (numOfPoints == 0) {
        mNoDataView.setVisibility(VISIBLE);
        return;
      }

      final String[] labels = new String[numOfPoints];
      final float[] values = new float[numOfPoints];

      for (int i = 0; i < numOfPoints; i++) {
        DataPoint point = points.get(i);
        final String time = DateFormatter.formatHour(point.getTime(), placeInfo.getTimezone(), WeatherApplication.currentLocale);

        // Example: with 24 points, indexes 0, 4, 8, 12, 16 and 20 get hour labels and the other 18
        // are blank, giving six labels across the axis.
        if (i % 4 == 0) labels[i] = time;
        else labels[i] = "";
        values[i] = point.getTemperature();
      }

      LineSet dataSet = new LineSet(labels, values);

      dataSet
          .setColor(ContextCompat.getColor(context, R.color.precipitation_thickness))
          .setGradientFill(
              new int[] { ContextCompat.getColor(context, R.color.precipitation_fill_1), ContextCompat.getColor(context, R.color.precipitation_fill_2) },
              null)
          .setThickness(resources.getDimensionPixelSize(R.dimen.precipitation_thickness_size))
          .setSmooth(true)
          .beginAt(0);

      mLineChartView.addData(dataSet);

      mLineChartView
          .setAxisLabelsSpacing(resources.getDimensionPixelSize(R.dimen.precipitation_label_padding))
          .setLabelsColor(ContextCompat.getColor(context, R.color.colorDefault))
          .setFontSize(resources.getDimensionPixelSize(R.dimen.precipitationTextSize))
          .setAxisColor(ContextCompat.getColor(context, R.color.divider))
          .setAxisThickness(resources.getDimensionPixelSize(R.dimen.divider))
          .setAxisBorderValues(0, 100)
          .setXAxis(true)
          .setYAxis(false);

      mLineChartView.setYLabels(AxisController.LabelPosition.INSIDE);
      // A quoted percent sign in DecimalFormat is a literal and does not scale the value, so 40
      // reads as 40%.
      mLineChartView.setLabelsFormat(new DecimalFormat("#'%'"));

      // show() runs last, after the data and all axis and label settings are in place.
      mLineChartView.show();
    } catch (Exception ignored) {

    }
  }
}
