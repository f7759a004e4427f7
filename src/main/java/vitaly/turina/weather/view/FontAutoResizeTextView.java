/*
 * An auto-resizing text view that also takes a font name from its XML attributes through
 * FontTextView.applyFont. It marks itself with Calligraphy's HasTypeface interface. The
 * single-argument constructor applies no font.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.chrisjenx.calligraphy.HasTypeface;

public class FontAutoResizeTextView extends AutoResizeTextView implements HasTypeface {
    public FontAutoResizeTextView(Context context) {
        super(context);
    }

    public FontAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontTextView.applyFont(this, context, attrs);
    }

    public FontAutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontTextView.applyFont(this, context, attrs);
    }
}
