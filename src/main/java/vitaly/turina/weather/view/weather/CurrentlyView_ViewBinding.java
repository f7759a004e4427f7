/*
 * Butter Knife binding for CurrentlyView: after the base binding runs, it finds each annotated
 * view in the inflated source by id and assigns it to the target's field. Every lookup except
 * viewInfo is required, so a layout that lacks one of those ids, or holds a view of the wrong type
 * there, fails at bind time with an exception naming the field. viewInfo is optional and stays
 * null when absent. This class declares no unbind(), so it does not clear these fields.
 */
package vitaly.turina.weather.view.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.view.AspectRatioDraweeView;
import vitaly.turina.weather.view.FontAutoResizeTextView;

public class CurrentlyView_ViewBinding<T extends CurrentlyView> extends BaseView_ViewBinding<T> {
  public CurrentlyView_ViewBinding(T target, View source) {
    // The base binding runs before any of these lookups.
    super(target, source);

    // Optional lookup: a missing viewInfo gives null instead of an exception.
    target.mViewInfo = Utils.findOptionalViewAsType(source, R.id.viewInfo, "field 'mViewInfo'", LinearLayout.class);
    target.mIvStock =
        Utils.findRequiredViewAsType(source, R.id.ivStock, "field 'mIvStock'", AspectRatioDraweeView.class);
    target.mFrameStock = Utils.findRequiredViewAsType(source, R.id.frameStock, "field 'mFrameStock'", FrameLayout.class);
    target.mTvCurrentTemp = Utils.findRequiredViewAsType(source, R.id.tvCurrentTemp, "field 'mTvCurrentTemp'", TextView.class);
    target.mTvCurrentTempMax = Utils.findRequiredViewAsType(source, R.id.tvCurrentTempMax, "field 'mTvCurrentTempMax'", TextView.class);
    target.mTvCurrentTempMin = Utils.findRequiredViewAsType(source, R.id.tvCurrentTempMin, "field 'mTvCurrentTempMin'", TextView.class);
    target.mTvCurrentSlash = Utils.findRequiredViewAsType(source, R.id.tvCurrentSlash, "field 'mTvCurrentSlash'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvShortInfo = Utils.findRequiredViewAsType(source, R.id.tvShortInfo, "field 'mTvShortInfo'",
            TextView.class);
    target.mTvFullInfo = Utils.findRequiredViewAsType(source, R.id.tvFullInfo, "field 'mTvFullInfo'",
            FontAutoResizeTextView.class);
    target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'mTvPlace'", TextView.class);
    target.mStockLoading = Utils.findRequiredViewAsType(source, R.id.stockLoading, "field 'mStockLoading'",
            AVLoadingIndicatorView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'mTvAuthor'", TextView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.mFrameAlert = Utils.findRequiredView(source, R.id.frameAlert, "field 'mFrameAlert'");
    target.mListAlert = Utils.findRequiredViewAsType(source, R.id.listAlert, "field 'mListAlert'", ListView.class);
    target.mIvCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'mIvCamera'", ImageView.class);
  }
}
