/*
 * Shows one bottom-sheet row made of an icon and a title, both taken from XML attributes. The
 * constructors that receive attributes read the title text and the icon drawable, then inflate the
 * row layout into this frame. After XML inflation finishes, onFinishInflate finds the inner views
 * and applies the stored values. The single-argument constructor reads nothing and inflates
 * nothing.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.ViewAttributes.Styleables;

public class BottomSheetItemView extends FrameLayout {

    private String text;
    private Drawable iconDrawable;

    private ImageView iconView;
    private TextView titleView;

    public BottomSheetItemView(Context context) {
        super(context);
    }

    public BottomSheetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BottomSheetItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Inflates with attachToRoot false and then calls addView, so the layout's root becomes the
     * single child of this frame.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.BottomSheetItemView);
        text = ta.getString(0);
        iconDrawable = ta.getDrawable(1);
        ta.recycle();

        View viewContent = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_item, this, false);
        addView(viewContent);
    }

    /**
     * Runs after the XML children have been added, so by now the views inflated in initAttributes
     * can be found.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.ivIcon);
        titleView = (TextView) findViewById(R.id.tvTitle);
        // A missing text attribute leaves text null, and setText(null) shows empty text.
        titleView.setText(text);
        // Without an icon attribute, the layout's own image is kept.
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        }
    }
}
