/*
 * Binds AirQualityView's seven fields by id after the base binding, and every lookup is required,
 * so a layout missing any of the ids throws at bind time. The mNoDataView assigned here is
 * AirQualityView's own field, separate from BaseView's field of that name, and both are filled
 * from the same view.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class AirQualityView_ViewBinding<T extends AirQualityView> extends BaseView_ViewBinding<T> {
    public AirQualityView_ViewBinding(T target, View source) {
        super(target, source);

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'mTvSummary'", TextView.class);
        target.mTvAirQuality = Utils.findRequiredViewAsType(source, R.id.tvAirQuality, "field 'mTvAirQuality'", TextView.class);
        target.mNoDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'mNoDataView'");
        target.mViewProgress = Utils.findRequiredView(source, R.id.viewProgress, "field 'mViewProgress'");
        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mTvPowerBy = Utils.findRequiredViewAsType(source, R.id.tvPowerBy, "field 'mTvPowerBy'", TextView.class);
    }
}
