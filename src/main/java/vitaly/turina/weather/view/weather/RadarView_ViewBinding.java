/*
 * Binds RadarView's MapView by id on top of the base binding, throwing with the field description
 * if it is missing or of another type.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import vitaly.turina.weather.R;

public class RadarView_ViewBinding<T extends RadarView> extends BaseView_ViewBinding<T> {
  public RadarView_ViewBinding(T target, View source) {
    super(target, source);

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }
}
