/*
 * Binds PrecipitationView's line chart by id on top of the base binding, throwing with the field
 * description if the id is missing or is not a LineChartView.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;

import butterknife.internal.Utils;

import com.db.chart.view.LineChartView;

import vitaly.turina.weather.R;

public class PrecipitationView_ViewBinding<T extends PrecipitationView> extends BaseView_ViewBinding<T> {
  public PrecipitationView_ViewBinding(T target, View source) {
    super(target, source);

    target.mLineChartView = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChartView'", LineChartView.class);
  }
}
