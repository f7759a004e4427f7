/*
 * Extends a Fresco SimpleDraweeView so that its measured size can be forced to a fixed ratio. The
 * ratio, an enable flag and the dominant side are read once from XML attributes in the
 * constructor. After the superclass has measured, onMeasure keeps the dominant side and derives
 * the other side from it. Each setter stores its value and asks for a new layout pass, so the new
 * value takes effect on the next measure.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import vitaly.turina.weather.ViewAttributes.Styleables;

public class AspectRatioDraweeView extends SimpleDraweeView {

    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private int dominantMeasurement;

    public AspectRatioDraweeView(Context context) {
        this(context, null);
    }

    public AspectRatioDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indexes 0, 1 and 2 are positions within this styleable array. The defaults are ratio
        // 1.0, disabled, and width dominant. The TypedArray is recycled once its values are copied
        // into fields.
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleables.AspectRatioImageView);
        aspectRatio = a.getFloat(0, 1.0f);
        aspectRatioEnabled = a.getBoolean(1, false);
        dominantMeasurement = a.getInt(2, 0);
        a.recycle();
    }

    /**
     * This and setAspectRatio override the superclass methods of the same name, so calls made
     * through the base type reach this field.
     */
    @Override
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

        // When disabled, the superclass measurement stands unchanged.
        if (aspectRatioEnabled) {
            int newWidth, newHeight;
            // The ratio is height over width when width dominates, and width over height when
            // height dominates. For example, width 301 and ratio 0.5 give 150.5, which is
            // truncated to 150.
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
                    // setDominantMeasurement only accepts 0 or 1, so only an XML value other than
                    // those reaches here.
                    throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
            }

            setMeasuredDimension(newWidth, newHeight);
        }
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // No relayout is needed while disabled, because the ratio plays no part in measuring then.
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setDominantMeasurement(int measurement) {
        if (measurement != 1 && measurement != 0) {
            throw new IllegalArgumentException("Invalid measurement type.");
        }
        this.dominantMeasurement = measurement;
        requestLayout();
    }
}
