/*
 * Base for the app's preference screens. onCreate loads the subclass's preference XML, lets the
 * subclass look up and wire its preferences, then fills in their summaries. onViewCreated restyles
 * the framework list with side padding and a custom divider. Subclasses can receive EventBus
 * events between onStart and onStop by overriding isEventBusEnabled.
 */
package vitaly.turina.weather.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;

import vitaly.turina.weather.R;

public abstract class BasePreferenceFragment extends PreferenceFragment {

	protected AppCompatActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (AppCompatActivity) getActivity();
		setHasOptionsMenu(true);
		// This must run before initPreferences, because subclasses look up their preferences by
		// key and find nothing on an empty screen.
		addPreferencesFromResource(getPreferencesResId());
		initPreferences();
		updateSummaries();
	}

	protected abstract void initPreferences();

	protected abstract int getPreferencesResId();

	protected abstract void updateSummaries();

	/**
	 * This is read in both onStart and onStop, so a constant result keeps each register paired
	 * with its unregister.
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
		super.onStop();
		if (isEventBusEnabled()) {
			EventBus.getDefault().unregister(this);
		}
	}

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // android.R.id.list is the ListView that PreferenceFragment places in its view. Padding is set
    // only left and right, so top and bottom become 0.
    ListView list = (ListView) view.findViewById(android.R.id.list);
    int padding = activity.getResources().getDimensionPixelSize(R.dimen.default_padding);
    list.setPadding(padding, 0, padding, 0);
    list.setDivider(ContextCompat.getDrawable(activity, R.drawable.divider));
    list.setDividerHeight(activity.getResources().getDimensionPixelSize(R.dimen.divider_small));
  }
}
