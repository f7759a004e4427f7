/*
 * Callbacks reporting that a list item moved, was dismissed, or that a drag ended.
 */
package vitaly.turina.weather.adapter;

public interface ItemMoveListener{
    void onItemMoved(int srcAdapterPosition, int trgAdapterPosition);

    void onItemDismissed(int itemPosition);

    void onDragFinished();
}
