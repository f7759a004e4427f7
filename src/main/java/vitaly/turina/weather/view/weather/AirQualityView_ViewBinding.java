package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.TextView;

import butterknife.a.b;

import vitaly.turina.weather.R;

public class AirQualityView_ViewBinding<T extends AirQualityView> extends BaseView_ViewBinding<T> {
    public AirQualityView_ViewBinding(T target, View source) {
        super(target, source);

        // The ids must exist in this view's layout, and the view types must match the classes
        // passed in.
        target.mTvTitle = b.b(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvSummary = b.b(source, R.id.tvSummary, "field 'mTvSummary'", TextView.class);
        target.mTvAirQuality = b.b(source, R.id.tvAirQuality, "field 'mTvAirQuality'", TextView.class);
        // AirQualityView declares its own mNoDataView, hiding the one in BaseView. This sets the
        // subclass field, and the base binding sets the BaseView field from the same id.
        target.mNoDataView = b.a(source, R.id.noDataView, "field 'mNoDataView'");
        target.mViewProgress = b.a(source, R.id.viewProgress, "field 'mViewProgress'");
        target.mProgress = b.a(source, R.id.progress, "field 'mProgress'");
        target.mTvPowerBy = b.b(source, R.id.tvPowerBy, "field 'mTvPowerBy'", TextView.class);
    }
}
