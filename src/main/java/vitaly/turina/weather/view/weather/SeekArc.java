package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import vitaly.turina.weather.R;
import vitaly.turina.weather.ViewAttributes.Styleables;
import vitaly.turina.weatherapi.ForecastPack;
import vitaly.turina.weatherapi.WeatherConfig;

/**
 * 半圆弧虚线表示 ：日升,日落
 * 计算 将角度转换成弧度 cos(x)-->(r,0)  sin(x)->(0,r)
 */
public class SeekArc extends View {
    private static final String TAG = SeekArc.class.getSimpleName();
    // The initial rotational offset -90 means we start at 12 o'clock
    private final int startAngle = -90;
    /**
     * Sentinel returned by angleToProgress for angles outside the arc. setProgressInternal drops
     * it, so a touch past either end leaves progress unchanged.
     */
    private static int INVALID_PROGRESS = -1;
    /**
     * The Drawable for the seek arc thumbnail
     */
    private Drawable thumb;
    private Bitmap pointBitmap;
    /**
     * The Maximum value that this SeekArc can be set to
     */
    private int max = 100;
    /**
     * The Current value that the SeekArc is set to
     */
    private int progress = 0;
    /**
     * The width of the progress line for this SeekArc
     */
    private int progressWidth = 4;
    /**
     * The Width of the background arc for the SeekArc
     */
    private int arcWidth = 2;
    /**
     * The Angle to start drawing this Arc from
     */
    private int rotation = 0;
    /**
     * The Angle through which to draw the arc (Max is 360)
     */
    private int sweepAngle = 360;
    /**
     * The rotation of the SeekArc- 0 is twelve o'clock
     */
    private int angleOffset = 0;
    /**
     * Give the SeekArc rounded edges
     */
    private boolean roundCap = false;
    /**
     * Selects how large the ignored touch area around the center is
     */
    private boolean touchInSide = true;
    /**
     * Will the progress increase clockwise or anti-clockwise
     */
    private boolean clockwise = false;
    /**
     * is the control enabled/touchable
     */
    private boolean enabled = true;
    /**
     * {@code Paint} instance used to draw the color fill
     */
    private Paint arcFillPaint;
    /**
     * {@code Paint} instance used to draw the color wheel.
     */
    private Paint arcStrokePaint;
    /**
     * {@code Paint} instance used to draw the color progress.
     */
    private Paint arcProgressPaint;
    /**
     * {@code Paint} instance used to draw the bottom line.
     */
    private Paint bottomLinePaint;
    /**
     * The color values
     */
    private int arcStrokeColor;
    private int progressColor;
    private int arcFillColor;
    private OnSeekArcChangeListener listener;
    /**
     * drawing x-position of the arcs center
     */
    private int centerX;
    /**
     * drawing y-position of the arcs center,will draw the bottom of the arc
     */
    private int centerY;
    /**
     * The configurable relative radius of this SeekArc
     */
    private int radius = 0;
    /**
     * The SeekArc x-position of the thumbnail
     */
    private int thumbX;
    /**
     * The SeekArc y-position of the thumbnail
     */
    private int thumbY;
    /**
     * Is the visibility of the thumb
     */
    private boolean showThumb = true;
    /**
     * Touches closer than this to the arc's center are ignored
     */
    private float touchRadius;
    /**
     * The angle of the last handled touch
     */
    private double touchAngle;

    /**
     * The angle at which progress is made
     */
    private float progressSweep = 0;
    /**
     * 日升,日落时间以及圆点位置文字显示
     */
    private Paint arcTimePaint;
    private String sunriseTime;
    private String sunsetTime;
    private float textTimePadding;
    private RectF arcBounds = new RectF();

    public SeekArc(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defStyle = R.attr.seekArcStyle;
        init(context, attrs, defStyle);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Turns a touch angle in degrees into progress, using max / sweepAngle. With max 100,
     * sweepAngle 360 and angle 90, this gives 25. Results below 0 or above max become
     * INVALID_PROGRESS rather than being clamped.
     */
    private int angleToProgress(double angle) {
        int progress = (int) Math.round(angle * getProgressScale());
        if (progress < 0) {
            progress = INVALID_PROGRESS;
        }
        if (progress > max) {
            progress = INVALID_PROGRESS;
        }
        return progress;
    }

    /**
     * Set the progress to a specific value
     */
    private void updateProgress(int progress, boolean fromUser) {
        setProgressInternal(progress, fromUser);
    }

    private void init(Context context, AttributeSet attr, int defStyle) {
        final Resources res = getResources();
        // Defaults, may need to link this into theme settings
        final float DENSITY = context.getResources().getDisplayMetrics().density;
        arcStrokeColor = 0x4D979797;
        progressColor = ContextCompat.getColor(getContext(), R.color.default_blue_light);
        arcFillColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
        thumb = getThumb();
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sunrise_point);
        // Scales the default of 4 to pixels before the attributes are read. A width given in the
        // attributes replaces this value and is not scaled again.
        progressWidth = (int) (DENSITY * progressWidth);
        if (attr != null) {
            final TypedArray a = context.obtainStyledAttributes(attr,
                    Styleables.SeekArc, defStyle, 0);
            Drawable thumb = a.getDrawable(0);
            if (thumb != null) {
                this.thumb = thumb;
            }
            // Bounds are centered on the origin so that translating the canvas to the thumb
            // position in onDraw centers the thumb there.
            int thumbHalfHeight = this.thumb.getIntrinsicHeight() / 2;
            int thumbHalfWidth = this.thumb.getIntrinsicWidth() / 2;
            this.thumb.setBounds(-thumbHalfWidth, -thumbHalfHeight, thumbHalfWidth,
                    thumbHalfHeight);
            max = a.getInteger(2, max);
            progress = a.getInteger(5, progress);
            progressWidth = (int) a.getDimension(3, progressWidth);
            arcWidth = (int) a.getDimension(4, arcWidth);
            rotation = a.getInt(7, rotation);
            sweepAngle = a.getInt(8, sweepAngle);
            angleOffset = a.getInt(6, angleOffset);
            roundCap = a.getBoolean(11, roundCap);
            touchInSide = a.getBoolean(12, touchInSide);
            clockwise = a.getBoolean(13, clockwise);
            enabled = a.getBoolean(14, enabled);
            progressColor = a.getColor(10, progressColor);
            a.recycle();
        }
        // Clamping runs after the attributes are read, so attribute values are clamped too.
        // Progress stays in 0..max and sweepAngle in 0..360. A rotation outside 0..360 resets to 0
        // rather than to the nearest bound.
        progress = (progress > max) ? max : progress;
        progress = (progress < 0) ? 0 : progress;
        sweepAngle = (sweepAngle > 360) ? 360 : sweepAngle;
        sweepAngle = (sweepAngle < 0) ? 0 : sweepAngle;
        // With progress 50, max 100 and sweepAngle 360, progressSweep is 180 degrees.
        progressSweep = (float) progress / max * sweepAngle;
        rotation = (rotation > 360) ? 0 : rotation;
        rotation = (rotation < 0) ? 0 : rotation;
        arcStrokePaint = new Paint();
        arcStrokePaint.setColor(arcStrokeColor);
        arcStrokePaint.setAntiAlias(true);
        arcStrokePaint.setStyle(Paint.Style.STROKE);
        arcStrokePaint.setStrokeWidth(arcWidth);
        arcProgressPaint = new Paint();
        arcProgressPaint.setColor(progressColor);
        arcProgressPaint.setAntiAlias(true);
        arcProgressPaint.setStyle(Paint.Style.STROKE);
        arcProgressPaint.setStrokeWidth(progressWidth);
        arcFillPaint = new Paint();
        arcFillPaint.setAntiAlias(true);
        arcFillPaint.setStyle(Paint.Style.FILL);
        bottomLinePaint = new Paint();
        bottomLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.divider));
        bottomLinePaint.setAntiAlias(true);
        bottomLinePaint.setStrokeWidth(arcWidth);
        arcTimePaint = new Paint();
        arcTimePaint.setAntiAlias(true);
        arcTimePaint.setStyle(Paint.Style.FILL);
        textTimePadding = getResources().getDimensionPixelSize(R.dimen.sun_text_time_padding);
        // Round caps apply to the background and progress arcs only, not to the fill or the bottom
        // line.
        if (roundCap) {
            arcStrokePaint.setStrokeCap(Paint.Cap.ROUND);
            arcProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    /**
     * Places the two time labels below the arc ends. The x positions follow arcBounds.left and
     * arcBounds.right, shifted by half the point bitmap and half the text width. The baseline is
     * radius + half of sun_padding_bottom + textTimePadding.
     */
    private void drawTimes(Canvas canvas) {
        float sunriseArcTimeWidth = arcTimePaint.measureText(getSunriseTime());
        float sunsetTimeWidth = arcTimePaint.measureText(getSunsetTime());
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.sun_padding_bottom);
        canvas.drawText(getSunriseTime(),
                arcBounds.left - pointBitmap.getWidth() / 2 - sunriseArcTimeWidth / 2,
                radius + paddingBottom * 1 / 2 + textTimePadding, arcTimePaint);
        canvas.drawText(getSunsetTime(),
                arcBounds.right - pointBitmap.getWidth() / 2 - sunsetTimeWidth / 2, radius + paddingBottom * 1 / 2 + textTimePadding,
                arcTimePaint);

    }

    private void trackTouch(MotionEvent event) {
        // ignoreTouch is true for touches within touchRadius of the center. Those touches are
        // ignored and do not set the pressed state.
        if (ignoreTouch(event.getX(), event.getY())) {
            return;
        }
        setPressed(true);
        touchAngle = getTouchAngle(event.getX(), event.getY());
        int progress = angleToProgress(touchAngle);
        updateProgress(progress, true);
    }

    /**
     * Check whether the touch lies closer than touchRadius to the arc's center
     */
    private boolean ignoreTouch(float xPos, float yPos) {
        boolean result = false;
        float x = xPos - centerX;
        float y = yPos - centerY;
        // distance of the touch from the center
        float touch = (float) Math.sqrt((x * x) + (y * y));
        if (touch < touchRadius) {
            result = true;
        }
        return result;
    }

    /**
     * Calculate the touched angle
     */
    private double getTouchAngle(float xPos, float yPos) {
        // Returns degrees measured from 12 o'clock. For counter-clockwise mode x is mirrored,
        // matching the canvas mirroring in onDraw.
        double result;
        float x = xPos - centerX;
        float y = yPos - centerY;
        if (!clockwise) {
            x = -x;
        }
        //x是小数 y除以x获取到tanθ，Math.atan正切函数,如果用 α 表示这个角(弧度),那么 x=cosαy=sinα
        double angle = Math.atan2(y, x) + Math.PI / 2.0 - Math.toRadians(angleOffset); // angle in rad
        result = Math.toDegrees(angle);
        // Normalizes to 0..360 before rotation is subtracted. A negative result after the
        // subtraction becomes INVALID_PROGRESS in angleToProgress.
        if (result < 0) {
            result += 360.0;
        }
        result = result - rotation;
        return result;
    }

    /**
     * Notify the listener that a touch gesture has started.
     */
    private void notifyStartTrackingTouch() {
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    /**
     * Set the progress to a specific value
     */
    private void setProgressInternal(int progress, boolean fromUser) {
        // The sentinel is dropped, and any other value is clamped to 0..max. The listener runs
        // before progressSweep and the thumb position are updated.
        if (progress == INVALID_PROGRESS) {
            return;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        progressSweep = (float) progress / max * sweepAngle;
        updateThumbPosition();
        invalidate();
    }

    /**
     * 画圆弧的两个端点
     */
    private void drawSunPoints(Canvas canvas) {
        // Draws the point bitmap at both arc ends. Its width is used for both the horizontal and
        // the vertical offset.
        canvas.drawBitmap(pointBitmap, arcBounds.left - pointBitmap.getWidth() / 2, radius + pointBitmap.getWidth() / 2, null);
        canvas.drawBitmap(pointBitmap, arcBounds.right - pointBitmap.getWidth() / 2, radius + pointBitmap.getWidth() / 2, null);
    }

    /**
     * Notify the listener that a touch gesture has finished.
     */
    private void notifyStopTrackingTouch() {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    /**
     * 启用虚线
     */
    public void enableDashedLines() {
        // 10 px dash, 10 px gap, phase 0. Only the background and progress arcs are dashed.
        arcStrokePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        arcProgressPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    /**
     * 设置时间
     */
    public void setSunTimes(String sunriseTime, String sunsetTime) {
        this.sunsetTime = sunsetTime;
        this.sunriseTime = sunriseTime;
        invalidate();
    }

    /**
     * Overrides the view's drawableStateChanged event.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (thumb != null && thumb.isStateful()) {
            int[] state = getDrawableState();
            thumb.setState(state);
        }
        invalidate();
    }

    /**
     * Progress units per degree of sweep. With max 180 and sweepAngle 360 this is 0.5.
     */
    private float getProgressScale() {
        return max / (float) sweepAngle;
    }

    public int getArcFillColor() {
        return arcFillColor;
    }

    public int getMax() {
        return max;
    }

    public String getSunriseTime() {
        return sunriseTime;
    }

    public String getSunsetTime() {
        return sunsetTime;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setSunTimes supplies a non-empty sunrise string.
        if (TextUtils.isEmpty(getSunriseTime())) {
            return;
        }
        // Mirrors around the arc center, so in counter-clockwise mode the arcs and the thumb grow
        // the other way.
        if (!clockwise) {
            canvas.scale(-1, 1, arcBounds.centerX(), arcBounds.centerY());
        }
        // Draw the arcs
        final int arcStart = rotation - 90 + angleOffset;
        final int arcSweep = sweepAngle;
        arcFillPaint.setColor(getArcFillColor());
        // Draw the fill
        canvas.drawArc(arcBounds, arcStart, 180, false, arcFillPaint);
        // Draw the empty arc
        canvas.drawArc(arcBounds, arcStart, 180, false, arcStrokePaint);
        // Draw the progress
        canvas.drawArc(arcBounds, arcStart, progressSweep, false, arcProgressPaint);
        // line time
        canvas.drawLine(0, radius + getPaddingBottom() / 2, getWidth(), radius + getPaddingBottom() / 2, bottomLinePaint);
        if (pointBitmap != null) {
            drawTimes(canvas);
            drawSunPoints(canvas);
            if (showThumb) {
                // The thumb is drawn only while its offset satisfies this bound. The translation
                // comes after any mirroring scale, so it is mirrored too.
                if (centerY - thumbY < radius + pointBitmap.getWidth() / 2) {
                    canvas.translate(centerX - thumbX, centerY - thumbY);
                    thumb.draw(canvas);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // h is twice the measured height less sun_padding_bottom. This puts centerY near the
        // bottom edge, so mostly the upper half of the circle is inside the view. For a height of
        // 200 and padding 20, h is 380 and centerY is 190.
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec) * 2 - getResources().getDimensionPixelSize(R.dimen.sun_padding_bottom);
        int diameter = Math.min(w, h);
        centerX = (int) (w * 0.5f);
        centerY = (int) (h * 0.5f);
        // Only the left padding is taken off the diameter.
        int width = diameter - getPaddingLeft();
        radius = width / 2;
        float top = h / 2 - width / 2;
        float left = w / 2 - width / 2;
        arcBounds.set(left, top, left + width, top + width);
        //thumb
        int progressAngle = (int) progressSweep + rotation + angleOffset + 90;
        thumbX = (int) (radius * Math.cos(Math.toRadians(progressAngle)));
        thumbY = (int) (radius * Math.sin(Math.toRadians(progressAngle)));
        // touchRadius depends on radius, so it is recomputed after radius is set here.
        setTouchInSide(touchInSide);
        super.onMeasure(widthMeasureSpec, (int) textTimePadding + heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled arc's touches reach other views.
        if (!enabled)
            return false;
        // Keeps a parent from taking the gesture while dragging. UP and CANCEL release it again.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                notifyStartTrackingTouch();
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                notifyStopTrackingTouch();
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                notifyStopTrackingTouch();
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    public void setArcFillColor(int arcFillColor) {
        this.arcFillColor = arcFillColor;
        invalidate();
    }

    public void setArcProgressColor(int arcProgressColor) {
        this.arcProgressPaint.setColor(arcProgressColor);
        invalidate();
    }

    public void setArcStrokeColor(int arcStrokeColor) {
        // Does not invalidate; the new color shows on the next redraw.
        this.arcStrokePaint.setColor(arcStrokeColor);
    }

    public void setArcWidth(int arcWidth) {
        this.arcWidth = arcWidth;
        this.progressWidth = arcWidth;
        arcStrokePaint.setStrokeWidth(arcWidth);
        arcProgressPaint.setStrokeWidth(progressWidth);
        invalidate();
    }

    public void setBottomLineColor(int color) {
        bottomLinePaint.setColor(color);
    }

    public void setBottomLineWidth(float width) {
        bottomLinePaint.setStrokeWidth(width);
    }

    /**
     * Sets the enabled state for the control, disabled controls do not respond
     * to touch events
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * progressSweep is not recomputed until progress is set again.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Decodes a new bitmap on each call, replacing the one loaded in init.
     */
    public void setPoint(int resPoint) {
        pointBitmap = BitmapFactory.decodeResource(getResources(), resPoint);
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public void setTextColor(int textColor) {
        arcTimePaint.setColor(textColor);
    }

    public void setTextSize(float textSize) {
        arcTimePaint.setTextSize(textSize);
    }

    public void setTextTimePadding(float textTimePadding) {
        this.textTimePadding = textTimePadding;
    }

    /**
     * Set the drawable for the thumb. Should be in the off position.
     */
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        invalidate();
    }

    /**
     * if true, touches within a quarter of the radius from the center are ignored,
     * else touches inside the ring up to the thumb are ignored
     */
    public void setTouchInSide(boolean isEnabled) {
        // Needs a non-null thumb. For radius 200, touchInSide gives 50; otherwise a 40×40 thumb
        // gives 180.
        int thumbHalfHeight = thumb.getIntrinsicHeight() / 2;
        int thumbHalfWidth = thumb.getIntrinsicWidth() / 2;
        touchInSide = isEnabled;
        if (touchInSide) {
            // Don't use the exact radius makes interaction too tricky
            touchRadius = radius / 4f;
        } else {
            // Don't use the exact radius makes interaction too tricky
            touchRadius = radius - Math.min(thumbHalfWidth, thumbHalfHeight);
        }
    }

    private void updateThumbPosition() {
        // The angle is truncated to whole degrees before cos/sin.
        int angle = (int) (rotation + progressSweep + angleOffset + 90);
        //x = a + r*cos(angle), y = b + r*sin(angle)
        thumbX = (int) (radius * Math.cos(Math.toRadians(angle)));
        thumbY = (int) (radius * Math.sin(Math.toRadians(angle)));
    }

    private Drawable getThumb() {
        // Runs during init, so the pack choice is fixed at construction unless setThumb replaces
        // it.
        if (WeatherConfig.requireInstance().getPack() == ForecastPack.PACK_2) {
            return ContextCompat.getDrawable(getContext(), R.drawable.pack_2_ic_sun);
        }
        return ContextCompat.getDrawable(getContext(), R.drawable.ic_sun);
    }

    public void setTypeface(Typeface typeface) {
        arcTimePaint.setTypeface(typeface);
    }


    /**
     * A callback that notifies clients when the progress level has been
     * changed, either by the user through a touch gesture or programmatically.
     */
    public interface OnSeekArcChangeListener {

        /**
         * Notification that the progress level has changed. Clients can use the
         * fromUser parameter to distinguish user-initiated changes from those
         * that occurred programmatically.
         */
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        /**
         * Notification that the user has started a touch gesture.
         */
        void onStartTrackingTouch(SeekArc seekArc);

        /**
         * Notification that the user has finished a touch gesture.
         */
        void onStopTrackingTouch(SeekArc seekArc);
    }
}
