package vitaly.turina.weather.view.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Sizes every child so that itemsPerPage of them fill the RecyclerView along the layout axis,
 * whether it scrolls across or down.
 */
public class LinearLayoutPagerManager extends WrapLinearLayoutManager {
    private int itemsPerPage;

    public LinearLayoutPagerManager(Context context, int orientation, boolean reverseLayout, int itemPerPage) {
        super(context, orientation, reverseLayout);
        this.itemsPerPage = itemPerPage;
    }

    /**
     *
     * @return the size of the item in pixels, based on the
     * parent size and the number of items per page
     */
    private int disableReflection() {
        int parentAxis = (f() == LinearLayoutManager.HORIZONTAL) ? x() : y();
        return Math.round((float) parentAxis / itemsPerPage);
    }

    private RecyclerView.i markInsetsDirty(RecyclerView.i layoutParams) {
        int dimension = disableReflection();
        // Only the axis compared against HORIZONTAL is overwritten. The other dimension keeps the
        // value from super.
        if (f() == LinearLayoutManager.HORIZONTAL) {
            layoutParams.width = dimension;
        } else {
            layoutParams.height = dimension;
        }
        return layoutParams;
    }

    @Override
    public RecyclerView.i a() {
        return markInsetsDirty(super.a());
    }

    @Override
    public RecyclerView.i a(ViewGroup.LayoutParams lp) {
        return markInsetsDirty(super.a(lp));
    }

    @Override
    public boolean a(RecyclerView.i lp) {
        return super.a(lp) && lp.width == disableReflection();
    }
}
