/*
 * Shows the hourly forecast as a horizontally scrolling RecyclerView inside a vertical ScrollView,
 * and decides which of the two gets each touch. showHours builds a fresh HourlyAdapter from the
 * place and weather data and installs one item-touch listener. That listener records where a touch
 * started and hands scrolling back to the parent once the finger drifts far enough vertically.
 * setParentScrollView must be called before the first touch, since the listener uses that field
 * without a null check.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import butterknife.BindView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.HourlyAdapter;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class HourlyView extends BaseView {
  @BindView(R.id.recycleView) RecyclerView mRecycleView;
  private HourlyAdapter adapter;
  /**
   * These are touch coordinates in pixels, shared across events of one gesture. downY is set on
   * ACTION_DOWN and compared with each ACTION_MOVE.
   */
  private float downY, moveY;
  private ScrollView parentScrollView;
  private RecyclerView.OnItemTouchListener touchListener;

  public HourlyView(Context context) {
    super(context);
  }

  public HourlyView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HourlyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public String getGroupTitle() {
    // The hour count is fixed at 24 and passed as the format argument of the next_hours string.
    String hours = String.valueOf(24);
    return resources.getString(R.string.next_hours, hours);
  }

  public void setParentScrollView(ScrollView parentScrollView) {
    this.parentScrollView = parentScrollView;
  }

  public void showHours(PlaceInfo placeInfo, WeatherInfo weatherInfo) {

    // A missing hourly block or an empty list shows the inherited no-data view and returns early.
    // Any adapter from an earlier call stays attached.
    if (weatherInfo.getHourly() == null || weatherInfo.getHourly().getData().size() == 0) {
      mNoDataView.setVisibility(VISIBLE);
      return;
    }

    adapter = new HourlyAdapter(getContext(), placeInfo, weatherInfo);

    mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

    mRecycleView.setAdapter(adapter);
    // The listener from a previous call is removed before a new one is added, so repeated
    // showHours calls do not stack listeners that each fire on every touch.
    mRecycleView.removeOnItemTouchListener(touchListener);
    mRecycleView.addOnItemTouchListener(touchListener = new RecyclerView.OnItemTouchListener() {
      @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

      }

      // let the parent scroll view take over once the finger moves far enough vertically
      @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // At touch start the parent is told not to intercept, so a horizontal swipe stays with
            // the list.
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            downY = event.getY();
            break;

          case MotionEvent.ACTION_MOVE:
            moveY = event.getY();
            // Example: down at y = 100, move to y = 175. The difference of 75 px exceeds 70, so
            // the parent may intercept and scroll vertically. Only the next ACTION_DOWN blocks the
            // parent again.
            if (Math.abs(moveY - downY) > 70f) {
              parentScrollView.requestDisallowInterceptTouchEvent(false);
            }
            break;
        }
        // Returning false means the listener never claims the gesture, so the RecyclerView keeps
        // its normal scrolling.
        return false;
      }

      @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

      }
    });
  }
}
