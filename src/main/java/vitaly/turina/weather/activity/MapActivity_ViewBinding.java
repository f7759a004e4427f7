/*
 * Binds MapActivity's four view fields by id from the source hierarchy after the superclass
 * binding has run. Each lookup is required and typed, so a missing id or a view of the wrong class
 * fails when the binding is constructed, naming the field.
 */
package vitaly.turina.weather.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.maps.MapView;

import vitaly.turina.weather.R;

public class MapActivity_ViewBinding<T extends MapActivity> extends BaseActivity_ViewBinding<T> {

    public MapActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.mPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerTabStrip'", PagerSlidingTabStrip.class);
    }
}
