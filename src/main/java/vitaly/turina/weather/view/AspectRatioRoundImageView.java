package vitaly.turina.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

import vitaly.turina.weather.ViewAttributes.Styleables;

/**
 * Rounded image view that, when enabled, forces one side to the other side times aspectRatio,
 * using the same attribute indices as the other aspect-ratio views.
 */
public class AspectRatioRoundImageView extends RoundedImageView {

    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private int dominantMeasurement;

    public AspectRatioRoundImageView(Context context) {
        this(context, null);
    }

    public AspectRatioRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // An absent attribute falls back to its default: ratio 1.0, disabled, width dominant.
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.AspectRatioImageView);
        aspectRatio = a.getFloat(0, 1.0f);
        aspectRatioEnabled = a.getBoolean(1, false);
        dominantMeasurement = a.getInt(2, 0);
        a.recycle();
    }

    /**
     * Get the aspect ratio for this image view.
     *
     * @return aspect ratio multiplier for the dominant measurement
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Whether aspect ratio handling is enabled.
     *
     * @return aspect ratio enabled flag
     */
    public boolean getAspectRatioEnabled() {
        return aspectRatioEnabled;
    }

    /**
     * Gets the current dominant measurement for the aspect ratio calculation.
     *
     * @return dominant measurement for aspect ratio calculation
     */
    public int getDominantMeasurement() {
        return dominantMeasurement;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super must run first, because the dominant side is taken from its measured result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatioEnabled) {
            int newWidth, newHeight;
            switch (dominantMeasurement) {
                case 0: // width
                    newWidth = getMeasuredWidth();
                    newHeight = (int) (newWidth * aspectRatio);
                    break;

                case 1: // height
                    newHeight = getMeasuredHeight();
                    // E.g. height 200 with ratio 1.5 gives width 300; non-integer results are
                    // truncated.
                    newWidth = (int) (newHeight * aspectRatio);
                    break;

                default:
                    // Reachable only through an XML value other than 0 or 1, since
                    // setDominantMeasurement rejects those.
                    throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
            }

            // The result replaces super's size whatever the parent's measure spec allowed.
            setMeasuredDimension(newWidth, newHeight);
        }
    }

    /**
     * Set the aspect ratio for this image view. The layout is updated if aspect ratio handling
     * is enabled.
     *
     * @param aspectRatio Desired aspect ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    /**
     * Set whether this view should handle aspect ratio calculation. This will update the view
     * instantly.
     *
     * @param aspectRatioEnabled Whether aspect ratio handling is enabled.
     */
    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    /**
     * Sets the dominant measurement for the aspect ratio calculation. This will update the view
     * instantly.
     *
     * @param measurement Either 0 (width) or 1 (height).
     */
    public void setDominantMeasurement(int measurement) {
        // An invalid value throws before the field changes, so the stored side stays 0 or 1.
        if (measurement != 1 && measurement != 0) {
            throw new IllegalArgumentException("Invalid measurement type.");
        }
        this.dominantMeasurement = measurement;
        requestLayout();
    }
}
