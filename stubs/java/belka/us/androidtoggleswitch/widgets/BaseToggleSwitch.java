// Stand-in for Android-Toggle-Switch BaseToggleSwitch: a row of labelled positions, one checked; a tap on another checks it and tells the listener.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseToggleSwitch extends LinearLayout {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private OnToggleSwitchChangeListener listener;
    private int checkedPosition = -1;
    private int textSize;

    private final OnClickListener toggleClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = indexOfChild(v);
            if (position != checkedPosition) {
                setCheckedTogglePosition(position);
                if (listener != null) {
                    listener.onToggleSwitchChangeListener(position, true);
                }
            }
        }
    };

    public BaseToggleSwitch(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no custom XML attributes, so labels come only from setLabels and the colours
     * are fixed, unlike the library, which reads labels and colours from the layout's attributes.
     */
    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        for (String label : labels) {
            TextView toggle = new TextView(getContext());
            toggle.setText(label);
            toggle.setGravity(Gravity.CENTER);
            toggle.setPadding(0, textSize / 2, 0, textSize / 2);
            if (textSize > 0) {
                toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            toggle.setOnClickListener(toggleClick);
            addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showChecked();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setCheckedTogglePosition(int position) {
        checkedPosition = position;
        showChecked();
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    private void showChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView toggle = (TextView) getChildAt(i);
            toggle.setSelected(i == checkedPosition);
            toggle.setBackgroundColor(i == checkedPosition ? 0xFF3F51B5 : 0x22000000);
            toggle.setTextColor(i == checkedPosition ? Color.WHITE : 0xFF555555);
        }
    }
}
