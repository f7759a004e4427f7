/*
 * Looks up SearchPlaceActivity's five view fields in the given root view by id and assigns them,
 * after the BaseActivity binding runs through the super constructor.
 */
package vitaly.turina.weather.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import vitaly.turina.weather.R;

public class SearchPlaceActivity_ViewBinding<T extends SearchPlaceActivity> extends BaseActivity_ViewBinding<T> {
  public SearchPlaceActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The findRequired calls fail when the id is missing from the layout, and the quoted field
    // name identifies which field was missing.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", AutoCompleteTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avLoading, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // No type cast is needed here because mNodataView is declared as a plain View.
    target.mNodataView = Utils.findRequiredView(source, R.id.noDataView, "field 'mNodataView'");
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
  }
}
