package vitaly.turina.weather.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for layout fragments. Subclasses supply the layout id and three init hooks, which all run
 * in onCreateView.
 */
public abstract class BaseFragment extends Fragment {

    protected AppCompatActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment manager.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before the hooks, since they use the bound fields.
        ButterKnife.bind(this, view);
        // Order is arguments, then views, then data. initData always runs with views already
        // bound.
        initArguments(getArguments());
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless getActivity() returns an AppCompatActivity.
        activity = (AppCompatActivity) getActivity();
        setHasOptionsMenu(true);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract void initData();

    protected abstract void initArguments(Bundle arguments);

    /**
     * Return true to be registered with the default EventBus in onStart() and unregistered in
     * onStop().
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregisters before the super call, mirroring onStart(), which registers after it.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
