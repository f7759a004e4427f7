/*
 * A TextClock that sets its typeface from the XML font attributes using FontTextView.applyFont. It
 * implements HasTypeface. The single-argument constructor leaves the font unchanged.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.chrisjenx.calligraphy.HasTypeface;
import android.widget.TextClock;

public class FontTextClock extends TextClock implements HasTypeface {

    public FontTextClock(Context context) {
        super(context);
    }

    public FontTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontTextView.applyFont(this, context, attrs);
    }

    public FontTextClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontTextView.applyFont(this, context, attrs);
    }
}
