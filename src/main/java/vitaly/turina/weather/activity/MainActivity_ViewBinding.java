/*
 * Fills a MainActivity's view fields from a view tree. The base binding fills the inherited fields
 * first, then the drawer, title, clock and pager are looked up by id in source and assigned to
 * target.
 */
package vitaly.turina.weather.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.internal.Utils;

import vitaly.turina.weather.R;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  public MainActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The quoted text names the field in the exception raised when the id is absent or the view
    // has another type.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitleView'", TextView.class);
    target.mClockView = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mClockView'", TextClock.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }
}
