package vitaly.turina.weather.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rd.PageIndicatorView;

import vitaly.turina.weather.R;

public class WelcomeActivityNew_ViewBinding<T extends WelcomeActivityNew> extends BaseActivity_ViewBinding<T> {
  private View nextView;

  /**
   * target is final because the click listener created below captures it.
   */
  public WelcomeActivityNew_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRootView = butterknife.a.b_2.b(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
    target.mViewPager = butterknife.a.b_2.b(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mPageIndicatorView = butterknife.a.b_2.b(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
    View view;
    // The same view found for ivNext becomes both mIvNext and the click source. Tapping that image
    // therefore calls onClickNext.
    view = butterknife.a.b_2.a(source, R.id.ivNext, "field 'mIvNext' and method 'onClickNext'");
    target.mIvNext = butterknife.a.b_2.c(view, R.id.ivNext, "field 'mIvNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClickNext();
      }
    });
  }
}
