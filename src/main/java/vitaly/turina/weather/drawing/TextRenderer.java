package vitaly.turina.weather.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;

import vitaly.turina.weather.R;

public class TextRenderer {

    /**
     * Renders one line into a bitmap sized exactly to the text. Empty or null text becomes "N/A";
     * a null font keeps the default typeface.
     */
    public static Bitmap renderText(Context context, String text, Typeface font, float textSize, int textColor) {
        // set default text message
        if (TextUtils.isEmpty(text)) {
            text = "N/A";
        }

        // set up the paint
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        if (font != null) {
            paint.setTypeface(font);
        }
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);

        // draw the text left-aligned into a bitmap of its size
        float baseline = -paint.ascent(); // ascent() is negative
        // Adding 0.5 before the int cast rounds: a width of 42.6 becomes 43. Height is ascent plus
        // descent. Bitmap.createBitmap rejects a zero size, so textSize must be positive.
        Bitmap image = Bitmap.createBitmap((int) (paint.measureText(text) + 0.5f), // round
                (int) (baseline + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    public static Bitmap renderShadowedText(Context context, String text, Typeface font, float textSize, int textColor) {
        // set default text message
        if (TextUtils.isEmpty(text)) {
            text = "N/A";
        }

        // set up the paint
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        if (font != null) {
            paint.setTypeface(font);
        }
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);

        // draw the text left-aligned into a bitmap of its size
        float baseline = -paint.ascent(); // ascent() is negative
        Bitmap image = Bitmap.createBitmap((int) (paint.measureText(text) + 0.5f), // round
                (int) (baseline + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // The shadow is set after the bitmap is sized, so the bitmap has the same size as in
        // renderText.
        paint.setShadowLayer(1f, 0.1f, 0.1f, ContextCompat.getColor(context, R.color.shadowColor));
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }
}
