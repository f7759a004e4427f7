package vitaly.turina.weather.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Forwards drag and swipe events to the given adapter.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {
    private final SlideAdapter adapter;

    public SwipeCallback(SlideAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag up/down, swipe start/end
        return b(3, 48);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onItemMoved(source.e(), target.e());
        return true;
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        adapter.onItemDismissed(viewHolder.e());
    }

    @Override
    public void d(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The superclass runs first, then the adapter is told the drag has finished.
        super.d(recyclerView, viewHolder);
        adapter.onDragFinished();
    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int i) {
        super.b(viewHolder, i);
    }
}
