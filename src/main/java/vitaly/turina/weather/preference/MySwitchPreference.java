/*
 * Switch preference that toggles from a tap on its checkbox or on any other part of its row, and
 * asks the registered change listener before each change. onBindView ties the checkbox with id
 * switch_widget to the stored state. onCheckedChanged handles checkbox taps and onClick handles
 * row taps, and both keep the new value only when callChangeListener returns true.
 */
package vitaly.turina.weather.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import vitaly.turina.weather.R;

public class MySwitchPreference extends SwitchPreference implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public MySwitchPreference(Context context) {
        super(context);
    }

    public MySwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // click on checkbox and on the whole view
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.switch_widget);
        // The stored state is applied before this bind registers its listener, so syncing a fresh
        // checkbox does not run onCheckedChanged.
        checkBox.setChecked(isChecked());
        checkBox.setOnCheckedChangeListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox has already flipped by the time this runs, so a rejected change flips it
        // back, and an accepted one is saved through setChecked.
        if (!callChangeListener(isChecked)) {
            // handler canceled click
            buttonView.setChecked(!isChecked);
        } else {
            // handler accepted click
            setChecked(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // A row tap proposes the opposite of the stored value, so stored false gives true; if that
        // is rejected, setChecked(!checked) applies false again and the state stays the same.
        boolean checked = !isChecked();
        if (!callChangeListener(checked)) {
            // handler canceled click
            setChecked(!checked);
        } else {
            // handler accepted click
            setChecked(checked);
        }
    }
}
