/*
 * Custom Android view that paints the moon's lit shape on a square disc. setCalendar builds a
 * MoonPhase for the given date, picks a display name from the moon string array and requests a
 * redraw. onDraw stores the canvas, and drawMoon turns the signed illumination percentage into a
 * value from -1 to 1. drawMoon then layers a glow disc, black rectangles and ovals in shadow or
 * moon colour, and an outline, shading the left half for positive values and the right half for
 * negative ones. Nothing is drawn until setCalendar has run, and getMoonPhase and getPhaseNameRes
 * need it to have run first.
 */
package vitaly.turina.weather.view.weather.moon;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

import vitaly.turina.weather.R;

public class Moon extends View {

    /**
     * Null until setCalendar; drawMoon skips all drawing while it is null.
     */
    private MoonPhase phaseCalculator;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Valid only during onDraw, which assigns it right before drawMoon, so drawMoon must not be
     * called from anywhere else.
     */
    private Canvas canvas;
    private int moonColor = Color.WHITE;
    /**
     * Indexed by MoonPhase.getPhaseIndex, which yields 0 to 7, so the moon array resource needs at
     * least eight entries or setCalendar throws.
     */
    private String[] phaseNames;
    /**
     * Null until setCalendar picks it from phaseNames.
     */
    private String phaseName;


    public Moon(final Context context) {
        super(context);
        loadPhaseNames();
    }


    public Moon(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        loadPhaseNames();
    }


    public Moon(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        loadPhaseNames();
    }


    /**
     * Each constructor calls this so phaseNames is ready before setCalendar indexes it.
     */
    private void loadPhaseNames() {
        phaseNames = getResources().getStringArray(R.array.moon);
    }


    private void drawMoon() {
        final int width = getWidth();
        final int height = getHeight();

        if (phaseCalculator != null) {
            // Illumination is a signed percentage, so 50 becomes 0.5 and -25 becomes -0.25; the
            // sign picks which half gets shaded.
            double phase = phaseCalculator.getIllumination() / 100;

            Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
            pen.setStyle(Paint.Style.STROKE);

            pen.setColor(moonColor);
            pen.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.moon_stroke));

            // penGlow keeps the default fill style, so it paints a solid disc in moon colour
            // underneath the shading.
            Paint penGlow = new Paint(Paint.ANTI_ALIAS_FLAG);
            penGlow.setColor(moonColor);
            penGlow.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));

            // Radius is 95% of the smaller half-dimension after integer division; a 200 by 200
            // view gives 95 px.
            float radius = (float) (0.95 * Math.min(width / 2, height / 2));
            // At exactly zero no lit disc is painted and control falls to the last branch, whose
            // black oval spans the full diameter.
            if (phase != 0) {
                canvas.drawCircle(width / 2, height / 2, radius, penGlow);
            }

            if (phase > 0) {
                RectF rect;

                // Waxing up to half: the left half is blacked out and a black oval centred on the
                // disc hides the inner part of the right half, narrowing as phase grows. At 0.25
                // the oval spans cx - r/2 to cx + r/2, leaving a crescent on the right edge; at
                // 0.5 its width is zero and the whole right half shows. Shadow shapes reach 8 px
                // beyond the disc vertically.
                if (phase <= 0.5) {
                    Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
                    shadow.setColor(Color.BLACK);
                    shadow.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
                    canvas.drawRect(0, height / 2 - radius - 8, width / 2, height / 2 + radius + 8, shadow);

                    rect = new RectF();
                    rect.set((float) (width / 2 - radius + (2 * radius) * phase), height / 2 - radius - 8, (float) (width / 2 + radius - phase * (2 * radius)), height / 2 + radius + 8);

                    canvas.drawOval(rect, shadow);
                } else {
                    Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
                    shadow.setColor(Color.BLACK);
                    shadow.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
                    Paint highlight = new Paint();
                    highlight.setColor(moonColor);
                    highlight.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));

                    canvas.drawRect(0, height / 2 - radius - 8, width / 2, height / 2 + radius + 8, shadow);

                    rect = new RectF();
                    rect.set((float) (width / 2 + radius - 2 * radius * phase), height / 2 - radius, (float) (width / 2 - radius + phase * (2 * radius)), height / 2 + radius);

                    canvas.drawOval(rect, highlight);
                }
            } else {
                RectF rect;

                // Waning mirror of the gibbous case: the right half is blacked out, with a wider
                // blur of 5 on that shadow, and a lit oval sized by the absolute phase restores
                // part of it.
                if (phase < -0.5) {
                    Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
                    shadow.setColor(Color.BLACK);
                    shadow.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
                    Paint highlight = new Paint(Paint.ANTI_ALIAS_FLAG);
                    highlight.setColor(moonColor);
                    highlight.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));

                    canvas.drawRect(width / 2, height / 2 - radius - 8, width, height / 2 + radius + 8, shadow);

                    rect = new RectF();
                    rect.set((float) (width / 2 + radius - 2 * radius * Math.abs(phase)), height / 2 - radius, (float) (width / 2 - radius + Math.abs(phase) * (2 * radius)), height / 2 + radius);

                    canvas.drawOval(rect, highlight);
                } else {
                    Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
                    shadow.setColor(Color.BLACK);
                    shadow.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));

                    canvas.drawRect(width / 2, height / 2 - radius - 8, width, height / 2 + radius + 8, shadow);

                    rect = new RectF();
                    rect.set((float) (width / 2 - radius + 2 * radius * Math.abs(phase)), height / 2 - radius - 8, (float) (width / 2 + radius - Math.abs(phase) * (2 * radius)), height / 2 + radius + 8);

                    canvas.drawOval(rect, shadow);
                }

            }

            // The outline is stroked last so it sits above every fill, and it is the only visible
            // shape at phase zero.
            canvas.drawCircle(width / 2, height / 2, radius, pen);
        }
    }


    public int getMoonColor() {
        return moonColor;
    }

    /**
     * Recomputes from the calendar on each call and throws NullPointerException if setCalendar has
     * not run.
     */
    public double getMoonPhase() {
        return phaseCalculator.getIllumination();
    }

    /**
     * Maps the signed percentage to a string resource id: within 1 of zero is new, 99 or more in
     * magnitude is full, 49 to 50 is a quarter, and the sign picks waxing or waning. For example
     * 30 gives waxing crescent, 49.5 first quarter and -75 waning gibbous.
     */
    public int getPhaseNameRes() {
        int phaseName;
        final double phase = getMoonPhase();

        if ((-1 <= phase) && (phase <= 1)) {
            phaseName = R.string.moon_new_moon;
        } else if ((phase <= -99) || (phase >= 99)) {
            phaseName = R.string.moon_full;
        } else if (phase < 0) {
            final double inversePhase = Math.abs(phase);

            if (inversePhase < 49) {
                phaseName = R.string.moon_waning_crescent;
            } else if ((49 <= inversePhase) && (inversePhase <= 50)) {
                phaseName = R.string.moon_last_quarter;
            } else {
                phaseName = R.string.moon_waning_gibbous;
            }
        } else {
            if (phase < 49) {
                phaseName = R.string.moon_waxing_crescent;
            } else if ((49 <= phase) && (phase <= 50)) {
                phaseName = R.string.moon_first_quarter;
            } else {
                phaseName = R.string.moon_waxing_gibbous;
            }
        }

        return phaseName;
    }


    /**
     * Returns the name chosen in setCalendar from the phase index, a separate calculation from the
     * illumination that getPhaseNameRes uses; null before setCalendar.
     */
    public String getPhaseString() {
        return phaseName;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas has to be stored first because drawMoon draws only through this field.
        this.canvas = canvas;
        drawMoon();
    }


    /**
     * Shrinks the larger measured side to match the smaller, so a 300 by 200 measurement becomes
     * 200 by 200 and the disc fits.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        if (measuredWidth > measuredHeight) {
            measuredWidth = measuredHeight;
        } else {
            measuredHeight = measuredWidth;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    /**
     * Recreates the calculator, picks the phase name and invalidates so onDraw runs again; the
     * same Calendar object is kept both here and inside the calculator.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;

        phaseCalculator = new MoonPhase(this.calendar);
        phaseName = phaseNames[phaseCalculator.getPhaseIndex()];

        invalidate();
    }

    /**
     * The new colour is used from the next draw on.
     */
    public void setMoonColor(int color) {
        this.moonColor = color;
    }
}
