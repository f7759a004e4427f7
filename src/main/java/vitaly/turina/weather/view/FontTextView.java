/*
 * A compat text view that sets its typeface from a font name found in its XML attributes. The
 * static applyFont holds the lookup, which the other font views here reuse. It takes the name from
 * a namespace-less font attribute or, failing that, from the FontStyle styleable. It then asks
 * FontManager for the matching typeface.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.HasTypeface;

import vitaly.turina.weather.ViewAttributes.Styleables;
import vitaly.turina.weather.core.FontManager;

public class FontTextView extends AppCompatTextView implements HasTypeface {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont(this, context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyFont(this, context, attrs);
    }

    public static void applyFont(TextView textView, Context context, AttributeSet attrs) {
        // With null attributes, as from code-only construction, the view keeps its current
        // typeface.
        if (attrs != null) {
            // A plain "font" attribute wins; otherwise fall back to the styled attribute.
            String fontName = attrs.getAttributeValue(null, "font");

            // TextUtils.isEmpty treats both null and "" as missing, so an empty plain attribute
            // still falls back to the styled one.
            if (TextUtils.isEmpty(fontName)) {
                final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, Styleables.FontStyle);
                fontName = styledAttrs.getString(0);
            }

            // If neither source gives a name, the typeface is left as it is.
            if (!TextUtils.isEmpty(fontName)) {
                textView.setTypeface(FontManager.getInstance().getTypeface(fontName));
            }
        }
    }
}
