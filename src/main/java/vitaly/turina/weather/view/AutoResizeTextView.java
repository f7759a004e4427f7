/*
 * Recomputes the text size whenever the text, the view size, the line limit or the requested size
 * changes. Each hook calls resizeText, which lays the text out at falling sizes and applies the
 * first that fits. maxTextSize keeps the requested size, so a shrink never lowers the ceiling.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Shrinks its text size, one pixel at a time down to 8sp, until the text fits the view's height
 * and its maximum line count. The size set in XML or by setTextSize is the largest used.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The superclass constructor has already applied any XML size, so this captures it. The
        // 8sp floor is turned into pixels once, e.g. 16px at a density of 2.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        resizeText();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        resizeText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText();
    }

    private void resizeText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Superclass construction can reach these hooks before init runs, while maxTextSize is
        // still 0. Before the first layout, width and height are 0, so nothing is measured yet.
        if (maxTextSize == 0 || width <= 0 || height <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            // getMaxLines is negative when no line limit is set, so any line count passes.
            if (layout.getHeight() <= height && (getMaxLines() < 0 || layout.getLineCount() <= getMaxLines())) {
                break;
            }
            size--;
        }
        // Calls the superclass so the override does not replace maxTextSize with the shrunk size.
        // If nothing fits, the last size is set unmeasured: from 20.5px with a 16px floor, 16.5
        // fails and 15.5 is applied.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
