package vitaly.turina.weather.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Every click on the item root is routed to onItemClick with the value of getAdapterPosition() at
 * the moment of the click.
 */
public abstract class ClickableViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected Context context;
    protected View view;

    public ClickableViewHolder(Context context, View view) {
        super(view);

        this.context = context;
        this.view = view;
        // Registered on the root view, so a click anywhere on the item reaches onClick.
        this.view.setOnClickListener(this);

        // bind views with ButterKnife
        ButterKnife.bind(this, view);
    }

    protected abstract void onItemClick(View view, int position);

    @Override
    public void onClick(View view) {
        onItemClick(view, getAdapterPosition());
    }
}
