// Stand-in for SynchronizedScrollView: a ksoichiro ObservableScrollView (scroll callbacks) under the name the layouts use.
package it.enricocandino.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class SynchronizedScrollView extends ObservableScrollView {

    public SynchronizedScrollView(Context context) {
        super(context);
    }

    public SynchronizedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynchronizedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
