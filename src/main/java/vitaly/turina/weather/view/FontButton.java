/*
 * A Button that implements Calligraphy's HasTypeface. When it is built with XML attributes, it
 * hands them to FontTextView.applyFont; the context-only constructor skips that call.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import uk.co.chrisjenx.calligraphy.HasTypeface;

public class FontButton extends AppCompatButton implements HasTypeface {

    public FontButton(Context context) {
        super(context);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontTextView.applyFont(this, context, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontTextView.applyFont(this, context, attrs);
    }
}
