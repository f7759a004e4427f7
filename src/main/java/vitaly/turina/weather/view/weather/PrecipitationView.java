package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import butterknife.BindView;

import com.db.chart.c.c_2;
import com.db.chart.view.LineChartView;

import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.DateFormatter;

/**
 * Hourly line chart with a percentage axis.
 */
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
    // Every exception in this method is caught and dropped. Null hourly data therefore returns
    // without showing the no-data view.
    try {
      mLineChartView.b();

      final ArrayList<DataPoint> points = weatherInfo.getHourly().getData();

      // At most 24 points are plotted. With 30 hourly points only the first 24 are used, and with
      // 10 all 10 are used.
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

        // Only every fourth point gets a time label, to avoid crowding. For 24 points that is
        // indices 0, 4, 8, 12, 16 and 20, six labels in total.
        if (i % 4 == 0) labels[i] = time;
        else labels[i] = "";
        values[i] = point.getTemperature();
      }

      c_2 dataSet = new c_2(labels, values);

      dataSet
          .d(ContextCompat.getColor(context, R.color.precipitation_thickness))
          .a(
              new int[] { ContextCompat.getColor(context, R.color.precipitation_fill_1), ContextCompat.getColor(context, R.color.precipitation_fill_2) },
              null)
          .b((float) resources.getDimensionPixelSize(R.dimen.precipitation_thickness_size))
          .b(true)
          .e(0);

      mLineChartView.a(dataSet);

      mLineChartView
          .b((float) resources.getDimensionPixelSize(R.dimen.precipitation_label_padding))
          .a(ContextCompat.getColor(context, R.color.colorDefault))
          .b(resources.getDimensionPixelSize(R.dimen.precipitationTextSize))
          .c(ContextCompat.getColor(context, R.color.divider))
          .a((float) resources.getDimensionPixelSize(R.dimen.divider))
          .a(0, 100)
          .a(true)
          .b(false);

      mLineChartView.getyRndr().a(ContextCompat.getColor(context, R.color.colorWhite));
      mLineChartView.getyRndr().a(Paint.Align.LEFT);
      mLineChartView.getyRndr().a("%");
      mLineChartView.getyRndr().a(new com.db.chart.d.c_2.a_2() {
        @Override
        public String a(int value, String dataSetLabel) {
          // Returns the label with "%" unless the label is "0" and the value is not. For example,
          // value 50 with label "0" gives "50%", and value 0 with label "0" gives "0%".
          if (value == 0 || !"0".equals(dataSetLabel))
            return dataSetLabel + "%";
          return value + "%";
        }
      });

      mLineChartView.a();
    } catch (Exception ignored) {

    }
  }
}
