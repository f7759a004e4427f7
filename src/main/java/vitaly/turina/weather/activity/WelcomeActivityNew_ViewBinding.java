/*
 * Butter Knife binding for WelcomeActivityNew. After the base binding runs, it looks up the root
 * layout, pager, page indicator and next arrow in source and assigns them to the activity's
 * fields. It then routes clicks on the arrow to onClickNext.
 */
package vitaly.turina.weather.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

import vitaly.turina.weather.R;

public class WelcomeActivityNew_ViewBinding<T extends WelcomeActivityNew> extends BaseActivity_ViewBinding<T> {
  private View nextView;

  public WelcomeActivityNew_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
    View view;
    // The arrow is first fetched as a plain View because that one view serves both the mIvNext
    // field and the click listener. The description strings name the field and method in the error
    // raised if the id is not found.
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'mIvNext' and method 'onClickNext'");
    target.mIvNext = Utils.castView(view, R.id.ivNext, "field 'mIvNext'", ImageView.class);
    nextView = view;
    // Butter Knife's DebouncingOnClickListener filters repeated clicks in quick succession before
    // doClick calls onClickNext.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }
}
