/*
 * Applies the same ratio-driven measuring as the drawee view to a LinearLayout, and reads the same
 * styleable array. The superclass first measures the layout and its children. Then the layout's
 * own size is replaced by the dominant side and that side multiplied by the ratio. The children
 * are not measured again, so they keep the sizes they got under the original specs. Setters store
 * their value and request a new layout.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import vitaly.turina.weather.ViewAttributes.Styleables;

public class AspectRatioLinearLayout extends LinearLayout {

    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private int dominantMeasurement;

    public AspectRatioLinearLayout(Context context) {
        this(context, null);
    }

    public AspectRatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads from the image view's styleable: index 0 is the ratio (default 1.0), 1 is the
        // enable flag (default false), and 2 is the dominant side (default 0).
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.AspectRatioImageView);
        aspectRatio = a.getFloat(0, 1.0f);
        aspectRatioEnabled = a.getBoolean(1, false);
        dominantMeasurement = a.getInt(2, 0);
        a.recycle();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean getAspectRatioEnabled() {
        return aspectRatioEnabled;
    }

    public int getDominantMeasurement() {
        return dominantMeasurement;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatioEnabled) {
            int newWidth, newHeight;
            // With height dominant, height 200 and ratio 1.5 give width 300. setMeasuredDimension
            // then overrides whatever the specs allowed.
            switch (dominantMeasurement) {
                case 0: // width
                    newWidth = getMeasuredWidth();
                    newHeight = (int) (newWidth * aspectRatio);
                    break;

                case 1: // height
                    newHeight = getMeasuredHeight();
                    newWidth = (int) (newHeight * aspectRatio);
                    break;

                default:
                    // Reachable only from an XML value other than 0 or 1, because the setter
                    // validates its input.
                    throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
            }

            setMeasuredDimension(newWidth, newHeight);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // The ratio only affects measuring while enabled, so a relayout is requested only then.
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setDominantMeasurement(int measurement) {
        // Any value other than 0 or 1 is rejected before the field changes, so the view's state
        // stays valid.
        if (measurement != 1 && measurement != 0) {
            throw new IllegalArgumentException("Invalid measurement type.");
        }
        this.dominantMeasurement = measurement;
        requestLayout();
    }
}
