/*
 * Fragment showing the reorderable, swipeable list of places behind a black toolbar with add,
 * settings and back actions. The adapter is built lazily by setupList, and refreshList reloads
 * places through PlaceManager and redraws. onResume rebuilds the list when the
 * notification-dismissed setting is set, and a SettingChangeEvent refreshes it on the main thread.
 * Each toolbar action and the end of a drag is forwarded to the hosting activity, cast to
 * MainActivity, so hosting this fragment in any other activity fails with ClassCastException.
 */
package vitaly.turina.weather.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.ItemMoveListener;
import vitaly.turina.weather.adapter.SlideAdapter;
import vitaly.turina.weather.adapter.SwipeCallback;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.drawing.DeviceUtils;
import vitaly.turina.weather.event.SettingChangeEvent;

public class SlideFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {


    /**
     * Null until setupList runs; refreshList and clearAdapter do nothing while it is null.
     */
    private SlideAdapter adapter;
    /**
     * Kept across rebuilds so the previous helper can be detached before a new one is attached.
     */
    private ItemTouchHelper itemTouchHelper;

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.vStatusBar)
    View mStatusBarView;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.slide_fragment;
    }

    @Override
    protected void initData() {


    }

    public void clearAdapter() {
        if (adapter != null) {
        }
    }

    /**
     * Reloads the place data before notifying, so the adapter redraws from the fresh list rather
     * than the old one.
     */
    public void refreshList() {
        if (adapter != null) {
            PlaceManager.getInstance().loadPlaces();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only builds when adapter is null, so repeated calls are no-ops; onResume clears adapter
     * first to force a full rebuild.
     */
    public void setupList(boolean b) {
        if (adapter == null) {
            adapter = new SlideAdapter(activity);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(adapter);

            SwipeCallback swipeCallback = new SwipeCallback(adapter);
            // Detaching the old helper stops its swipe callback, bound to the discarded adapter,
            // from still handling gestures on the same RecyclerView.
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(null);
            }
            itemTouchHelper = new ItemTouchHelper(swipeCallback);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);

            adapter.setListener(new ItemMoveListener() {
                @Override
                public void onItemMoved(int fromPosition, int toPosition) {


                }

                // Places are reported as changed once per drag, when it ends, rather than on every
                // intermediate move.
                @Override
                public void onDragFinished() {
                    ((MainActivity) activity).notifyPlacesChanged();
                }

                @Override
                public void onItemDismissed(int position) {

                }
            });

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_add:

                ((MainActivity) activity).openAddPlace();
                break;
            case R.id.action_setting:
                ((MainActivity) activity).openSettings();
                break;
        }

        // Returning false reports the click as not consumed, even though both handled actions have
        // already run.
        return false;
    }

    @Override
    protected void initViews(View view) {


        // Only when a navigation bar exists and the status bar is transparent: the spacer view
        // becomes visible with the navigation bar height, and the list is pushed down by both
        // heights so its first item is not drawn under them.
        if (DeviceUtils.hasNavigationBar() && ((MainActivity) activity).isStatusBarTransparent()) {
            int actionBarSize = getResources().getDimensionPixelSize(R.dimen.actionBarSizeHome);
            int navBarSize = DeviceUtils.getNavigationBarHeight(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navBarSize);
            mStatusBarView.setVisibility(View.VISIBLE);
            mStatusBarView.setLayoutParams(lp);
            mStatusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorActionbar));
            // For example, a 168 px action bar plus a 126 px navigation bar gives 294 px of top
            // padding.
            mRecyclerView.setPadding(0, actionBarSize + navBarSize, 0, 0);

        }

        mToolbar.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black));
        mToolbar.inflateMenu(R.menu.slide);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setOnMenuItemClickListener(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).getNavigator().goBack();
            }
        });

    }

    @Override
    protected void initArguments(Bundle bundle) {
    }

    /**
     * Delivered on the main thread because refreshList touches the adapter, which must only be
     * changed from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingChangedEvent(SettingChangeEvent event) {
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before rebuilding, so the rebuild happens once per set of the flag and
        // not on every resume.
        if (WeatherSettings.NotificationState.isDismissed()) {
            WeatherSettings.NotificationState.setDismissed(false);

            adapter = null;
            setupList(false);
        }
    }
}
