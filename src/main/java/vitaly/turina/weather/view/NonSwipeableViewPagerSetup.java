/*
 * A ViewPager that ignores all touch input, so its page can only be changed from code. Its
 * constructors replace the pager's internal scroller through reflection with a DurationScroller,
 * which scales each scroll's duration by a factor. setScrollDurationFactor forwards to that
 * scroller. If the reflection throws, the exception is swallowed and the pager keeps its own
 * scroller.
 */
package vitaly.turina.weather.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class NonSwipeableViewPagerSetup extends ViewPager {

    private DurationScroller scroller = null;

    public NonSwipeableViewPagerSetup(Context context) {
        super(context);
        initScroller();
    }

    public NonSwipeableViewPagerSetup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Multiplies the duration of every scroll started through it. For example, 250 ms with factor
     * 3.0 gives 750 ms, and the int cast truncates any fraction.
     */
    public class DurationScroller extends Scroller {

        /**
         * The default of 1.0 leaves durations unchanged until a factor is set.
         */
        private double durationFactor = 1.0;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDurationFactor(double durationFactor) {
            this.durationFactor = durationFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
        }
    }

    // Replaces ViewPager's private scroller so the scroll duration can be scaled.
    private void initScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // The pager's static interpolator is read and passed in, so the replacement eases in
            // the same way as the original.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            // This assignment is the step that makes the pager's page changes run through the
            // duration-scaling scroller.
            scrollerField.set(this, scroller);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting lets touches pass through to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the touch means dragging never moves the page.
        return false;
    }

    public void setScrollDurationFactor(double durationFactor) {
        this.scroller.setDurationFactor(durationFactor);
    }
}
