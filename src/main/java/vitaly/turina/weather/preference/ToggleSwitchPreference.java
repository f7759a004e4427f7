/*
 * Preference whose whole row is a ToggleSwitch, inflated once per instance by initViews from each
 * constructor. The setters pass positions, labels and a change listener straight to that switch.
 * onCreateView returns the same prebuilt view, so values set before or after the row is shown all
 * reach one widget instance.
 */
package vitaly.turina.weather.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;
import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;

import java.util.ArrayList;

import vitaly.turina.weather.R;

public class ToggleSwitchPreference extends Preference {
    private ToggleSwitch toggleSwitch;
    private View toggleView;

    public ToggleSwitchPreference(Context context) {
        super(context);
        initViews();
    }

    public ToggleSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ToggleSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent because the preference's container is not known at construction;
        // the view is attached only once onCreateView returns it.
        toggleView = LayoutInflater.from(getContext()).inflate(R.layout.preference_toggle_layout, null);
        toggleSwitch = (ToggleSwitch) toggleView.findViewById(R.id.toogleSwitch);
        // getDimensionPixelSize gives pixels, and that pixel value is passed as the switch's text
        // size.
        toggleSwitch.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.defaultTextSize));
    }

    public void setCheckedPosition(int position) {
        toggleSwitch.setCheckedTogglePosition(position);
    }

    public void setOnToggleChangeListener(BaseToggleSwitch.OnToggleSwitchChangeListener listener) {
        toggleSwitch.setOnToggleSwitchChangeListener(listener);
    }

    public void setLabels(ArrayList<String> labels) {
        toggleSwitch.setLabels(labels);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // Every call returns the view built in initViews instead of inflating a new one into
        // parent.
        return this.toggleView;
    }
}
