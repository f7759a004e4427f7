/*
 * Sizes the children of a linear list so that a fixed number fit across the RecyclerView. Every
 * layout-params object this manager creates or converts gets its width (horizontal) or height
 * (vertical) set to the list's extent divided by the items-per-page count. checkLayoutParams
 * rejects params whose width differs, so RecyclerView converts them again and they pick up the
 * computed size.
 */
package vitaly.turina.weather.view.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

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
    private int getItemSize() {
        int parentAxis = (getOrientation() == LinearLayoutManager.HORIZONTAL) ? getWidth() : getHeight();
        // The size is rounded to the nearest pixel, so a 1000 px horizontal list with 3 items per
        // page gives round(333.33) = 333 px per item.
        return Math.round((float) parentAxis / itemsPerPage);
    }

    private RecyclerView.LayoutParams setItemSize(RecyclerView.LayoutParams layoutParams) {
        int dimension = getItemSize();
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            layoutParams.width = dimension;
        } else {
            layoutParams.height = dimension;
        }
        return layoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return setItemSize(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return setItemSize(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Only the width is compared against the computed size, in either orientation.
        return super.checkLayoutParams(lp) && lp.width == getItemSize();
    }
}
