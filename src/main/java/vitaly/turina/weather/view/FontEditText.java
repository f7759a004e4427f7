/*
 * An EditText that implements Calligraphy's HasTypeface. Both constructors that receive XML
 * attributes pass them to FontTextView.applyFont; the context-only constructor does not call it.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import uk.co.chrisjenx.calligraphy.HasTypeface;

public class FontEditText extends AppCompatEditText implements HasTypeface {

    public FontEditText(Context context) {
        super(context);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontTextView.applyFont(this, context, attrs);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontTextView.applyFont(this, context, attrs);
    }
}
