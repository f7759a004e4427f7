/*
 * Finds each annotated view of a WeatherFragment in the inflated layout by id and assigns it to
 * the matching field; unbind clears those fields again. Every lookup is required, so a missing id
 * or a view of the wrong type fails at once, with the field name in the message. unbind may run
 * only once, because it nulls target and a second call throws IllegalStateException.
 */
package vitaly.turina.weather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import it.enricocandino.view.SynchronizedScrollView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.view.EmptyView;
import vitaly.turina.weather.view.FontAutoResizeTextView;
import vitaly.turina.weather.view.weather.AdsView;
import vitaly.turina.weather.view.weather.AirQualityView;
import vitaly.turina.weather.view.weather.CurrentlyView;
import vitaly.turina.weather.view.weather.DailyView;
import vitaly.turina.weather.view.weather.DetailView;
import vitaly.turina.weather.view.weather.HourlyView;
import vitaly.turina.weather.view.weather.LogoView;
import vitaly.turina.weather.view.weather.MoonView;
import vitaly.turina.weather.view.weather.PrecipitationView;
import vitaly.turina.weather.view.weather.RadarView;
import vitaly.turina.weather.view.weather.SunView;
import vitaly.turina.weather.view.weather.WindView;

/**
 * The type parameter lets the same binding serve subclasses of WeatherFragment.
 */
public class WeatherFragment_ViewBinding<T extends WeatherFragment> implements Unbinder {
  /**
   * Held from construction until unbind; it is null afterwards.
   */
  protected T target;

  public WeatherFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each call casts the found view to the field's type, and the quoted string names the field in
    // any failure message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", SynchronizedScrollView.class);
    target.mCurrentlyView = Utils.findRequiredViewAsType(source, R.id.currentlyView, "field 'mCurrentlyView'", CurrentlyView.class);
    target.mDetailView = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'mDetailView'", DetailView.class);
    target.mHourlyView = Utils.findRequiredViewAsType(source, R.id.hourlyView, "field 'mHourlyView'", HourlyView.class);
    target.mPrecipitationView = Utils.findRequiredViewAsType(source, R.id.precipitationView, "field 'mPrecipitationView'", PrecipitationView.class);
    target.mDailyView = Utils.findRequiredViewAsType(source, R.id.dailyView, "field 'mDailyView'", DailyView.class);
    target.mSunView = Utils.findRequiredViewAsType(source, R.id.sunMoonView, "field 'mSunView'", SunView.class);
    target.mMoonView = Utils.findRequiredViewAsType(source, R.id.moonView, "field 'mMoonView'", MoonView.class);
    target.mWindView = Utils.findRequiredViewAsType(source, R.id.windView, "field 'mWindView'", WindView.class);
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.logoView, "field 'mLogoView'", LogoView.class);
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'mRadarView'", RadarView.class);
    // The loading view is bound as a plain View, so no type cast is made.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avLoading, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", LinearLayout.class);
    target.mAdsView = Utils.findRequiredViewAsType(source, R.id.adsView, "field 'mAdsView'", AdsView.class);
    target.mAirQualityView = Utils.findRequiredViewAsType(source, R.id.airQualityView, "field 'mAirQualityView'", AirQualityView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", FrameLayout.class);
    target.mTvFullInfo = Utils.findRequiredViewAsType(source, R.id.tvFullInfo, "field 'mTvFullInfo'", FontAutoResizeTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the fragment's references to the old view hierarchy.
    target.mScrollView = null;
    target.mCurrentlyView = null;
    target.mDetailView = null;
    target.mHourlyView = null;
    target.mPrecipitationView = null;
    target.mDailyView = null;
    target.mSunView = null;
    target.mMoonView = null;
    target.mWindView = null;
    target.mLogoView = null;
    target.mRadarView = null;
    target.mLoadingView = null;
    target.mAVLoadingIndicatorView = null;
    target.mEmptyView = null;
    target.mContentView = null;
    target.mAdsView = null;
    target.mAirQualityView = null;
    target.mRootView = null;
    target.mTvFullInfo = null;

    this.target = null;
  }
}
