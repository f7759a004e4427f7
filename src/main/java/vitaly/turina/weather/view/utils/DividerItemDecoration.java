/*
 * Draws a divider drawable, loaded from the resource id given to the constructor, under each child
 * currently laid out in a RecyclerView, across the list's width inside its left and right padding.
 */
package vitaly.turina.weather.view.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[]{
		android.R.attr.listDivider
	};

	private Drawable divider;

	public DividerItemDecoration(Context context, int resId) {
		divider = android.support.v4.content.ContextCompat.getDrawable(context, resId);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Each divider starts just below the child's bottom margin and is as tall as the
			// drawable's intrinsic height: a child ending at 200 px with a 4 px margin and a 2 px
			// drawable gets bounds from 204 to 206.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
