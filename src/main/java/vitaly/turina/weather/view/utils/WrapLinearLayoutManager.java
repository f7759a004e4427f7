/*
 * Makes a LinearLayoutManager size itself to its content whenever the RecyclerView is not measured
 * EXACTLY in both directions. onMeasure fetches each adapter item from the recycler and measures
 * it, including margins, padding and item decorations. It sums the sizes along the scroll axis and
 * stops once the available space is filled. The last measured size is kept in childSizes, reused
 * for items that are not measured, and reset when the orientation changes. When the manager is
 * built with a RecyclerView whose over-scroll mode is "if content scrolls", it turns over-scroll
 * on or off depending on whether the content filled the space.
 */
package vitaly.turina.weather.view.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

public class WrapLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Width and height of the last measured child, shared across measure passes; both entries
	 * being zero means nothing is cached yet.
	 */
	private final int[] childSizes = new int[2];
	/**
	 * Fallback length along the scroll axis, used to seed childSizes before any child has been
	 * measured.
	 */
	private int defaultChildSize = 100;

	private final RecyclerView recyclerView;
	/**
	 * When true, onMeasure measures no children and counts the cached childSizes for every item.
	 */
	private boolean fixedSize;
	/**
	 * Default used when no RecyclerView is given; the RecyclerView constructors copy that view's
	 * current mode instead.
	 */
	private int overScrollMode = RecyclerView.OVER_SCROLL_ALWAYS;

	/** Temp Rect currently for use in decorating the dimensions of the recycled views we repeatedly measure. */
	private final Rect tempRect = new Rect();

	/**
	 * A spec of size 0 in UNSPECIFIED mode, passed as the parent size along the scroll axis so
	 * children are not limited by the list's own length.
	 */
	public static int unspecifiedMeasureSpec() {
		return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	}

	/**
	 * {@link #overScrollMode} will have no effect.
	 */
	public WrapLinearLayoutManager(Context context) {
		super(context);
		recyclerView = null;
	}

	/**
	 * {@link #overScrollMode} will have no effect.
	 */
	public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		recyclerView = null;
	}

	/**
	 * Keeps the RecyclerView so that onMeasure can switch its over-scroll mode.
	 */
	public WrapLinearLayoutManager(RecyclerView recyclerView) {
		super(recyclerView.getContext());
		this.recyclerView = recyclerView;
		overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
	}

	public WrapLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
		super(recyclerView.getContext(), orientation, reverseLayout);
		this.recyclerView = recyclerView;
		overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
	}

	/**
	 * Cleared for every instance the first time the private field cannot be found or accessed,
	 * after which markInsetsDirty does nothing.
	 */
	private static boolean reflectionEnabled = true;
	private static Field reflectedField = null;

	private static void disableReflection() {
		reflectionEnabled = false;
	}

	/**
	 * Sets RecyclerView.LayoutParams' private mInsetsDirty flag by reflection, so
	 * calculateItemDecorationsForChild recomputes the decoration insets instead of reusing cached
	 * ones; the Field is looked up once and cached statically.
	 */
	private static void markInsetsDirty(RecyclerView.LayoutParams layoutParams) {
		if (!reflectionEnabled) {
			return;
		}
		try {
			if (reflectedField == null) {
				reflectedField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
				reflectedField.setAccessible(true);
			}
			reflectedField.set(layoutParams, true);
		} catch (NoSuchFieldException e) {
			disableReflection();
		} catch (IllegalAccessException e) {
			disableReflection();
		}
	}

	// Children past the state's item count are not measured; the cached sizes are reused.
	private void skipChild(int childIndex) {
	}

	/**
	 * Seeds childSizes only while both entries are zero. A vertical list 720 px wide gets {720,
	 * 100}, and a horizontal list 400 px high gets {100, 400}. Values from later measurements are
	 * left in place.
	 */
	private void cacheChildSizes(int availableWidth, int availableHeight, boolean isVertical) {
		if (childSizes[0] == 0 && childSizes[1] == 0) {
			if (isVertical) {
				childSizes[0] = availableWidth;
				childSizes[1] = defaultChildSize;
			} else {
				childSizes[0] = defaultChildSize;
				childSizes[1] = availableHeight;
			}
		}
	}

	/**
	 * Writes the child's decorated measured size plus its margins into result. If the recycler
	 * throws IndexOutOfBoundsException, the method returns without writing, so result keeps the
	 * previous child's values.
	 */
	private void measureChild(RecyclerView.Recycler recycler, int childIndex, int availableWidth, int availableHeight, int[] result) {
		final View child;
		try {
			child = recycler.getViewForPosition(childIndex);
		} catch (IndexOutOfBoundsException e) {
			return;
		}
		final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

		final int hPadding = getPaddingLeft() + getPaddingRight();
		final int vPadding = getPaddingTop() + getPaddingBottom();

		final int hMargin = lp.leftMargin + lp.rightMargin;
		final int vMargin = lp.topMargin + lp.bottomMargin;

		// The decorators are also included in the layout pass
		markInsetsDirty(lp);
		// Decoration insets are recomputed here and subtracted, together with padding and margins,
		// from the space offered to the child.
		calculateItemDecorationsForChild(child, tempRect);
		int decoratorWidth = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
		int decoratorHeight = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

		child.measure(
			getChildMeasureSpec(availableWidth, hPadding + hMargin + decoratorWidth, lp.width, canScrollHorizontally()),
			getChildMeasureSpec(availableHeight, vPadding + vMargin + decoratorHeight, lp.height, canScrollVertically()));

		result[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
		result[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;
		// Marked dirty again so that the next real layout pass also recomputes the insets for this
		// recycled view.
		markInsetsDirty(lp);

		// Returns the measured view to the recycler's pool so the layout pass can reuse it.
		recycler.recycleView(child);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

		final int widthMode = View.MeasureSpec.getMode(widthSpec);
		final int heightMode = View.MeasureSpec.getMode(heightSpec);

		final int availableWidth = View.MeasureSpec.getSize(widthSpec);
		final int availableHeight = View.MeasureSpec.getSize(heightSpec);

		// True for both AT_MOST and EXACTLY, meaning there is a limit at which summing can stop.
		final boolean wrapWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
		final boolean wrapHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
		final boolean matchWidth = widthMode == View.MeasureSpec.EXACTLY;
		final boolean matchHeight = heightMode == View.MeasureSpec.EXACTLY;

		final int unspecifiedMeasureSpec = unspecifiedMeasureSpec();

		// The custom path runs unless both dimensions are EXACTLY; in that case
		// LinearLayoutManager measures normally.
		if (!matchWidth || !matchHeight) {
			final boolean isVertical = getOrientation() == LinearLayoutManager.VERTICAL;

			cacheChildSizes(availableWidth, availableHeight, isVertical);

			int maxWidth = 0;
			int maxHeight = 0;
			int totalSize = 0;

			// Drops the recycler's scrap and cached views before views are fetched by position.
			recycler.clear();

			final int itemCount = state.getItemCount();
			final int layoutChildCount = getItemCount();

			// The loop runs over the adapter's item count but measures only the positions the
			// layout state also reports; for the rest it reuses the cached size.
			for (int childIndex = 0; childIndex < layoutChildCount; childIndex++) {
				if (isVertical) {
					if (!fixedSize) {
						if (childIndex < itemCount) {
							measureChild(recycler, childIndex, availableWidth, unspecifiedMeasureSpec, childSizes);
						} else {
							skipChild(childIndex);
						}
					}
					// Every item adds the current cached height, while the cross-axis width comes
					// from item 0 only. With heights 100, 120 and 80 in a 300 px AT_MOST parent,
					// the total runs 100, 220, 300, and the loop stops there.
					totalSize += childSizes[1];
					if (childIndex == 0) maxWidth = childSizes[0];
					if (wrapHeight && totalSize >= availableHeight) {
						break;
					}
				} else {
					if (!fixedSize) {
						if (childIndex < itemCount) {
							measureChild(recycler, childIndex, unspecifiedMeasureSpec, availableHeight, childSizes);
						} else {
							skipChild(childIndex);
						}
					}
					totalSize += childSizes[0];
					if (childIndex == 0) maxHeight = childSizes[1];
					if (wrapWidth && totalSize >= availableWidth) {
						break;
					}
				}
			}
			// The summed total becomes the size along the scroll axis, and the first child's size
			// gives the other axis.
			if (isVertical) {
				maxHeight = totalSize;
			} else {
				maxWidth = totalSize;
			}

			// For example, an AT_MOST width of 500 with a 460 px first child and 16 px padding on
			// each side gives 492, which is kept; an EXACTLY width would give 500, and UNSPECIFIED
			// applies no cap.
			maxWidth = matchWidth ? availableWidth : getPaddingLeft() + getPaddingRight() + maxWidth;
			if (wrapWidth) maxWidth = Math.min(maxWidth, availableWidth);
			maxHeight = matchHeight ? availableHeight : getPaddingTop() + getPaddingBottom() + maxHeight;
			if (wrapHeight) maxHeight = Math.min(maxHeight, availableHeight);

			setMeasuredDimension(maxWidth, maxHeight);

			// Over-scroll is allowed only when the content reached or exceeded the available
			// length on the scroll axis.
			if (recyclerView != null && overScrollMode == RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS) {
				final boolean shouldBeScrollable = isVertical && wrapHeight && maxHeight >= availableHeight
					|| !isVertical && wrapWidth && maxWidth >= availableWidth;
				ViewCompat.setOverScrollMode(recyclerView, shouldBeScrollable ? RecyclerView.OVER_SCROLL_ALWAYS : RecyclerView.OVER_SCROLL_NEVER);
			}

		} else {

			super.onMeasure(recycler, state, widthSpec, heightSpec);
		}
	}

	@Override
	public void setOrientation(int orientation) {
		// childSizes is still null when this override runs from the superclass constructor,
		// because field initialisers run after super(). Clearing the cache on a real change makes
		// cacheChildSizes re-seed it for the new axis.
		if (childSizes != null && getOrientation() != orientation) {
			childSizes[0] = childSizes[1] = 0;
		}
		super.setOrientation(orientation);
	}
}
