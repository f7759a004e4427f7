/*
 * Drives a RecyclerView of place cards, one per entry in the place list from PlaceManager. Each
 * card shows the place name, its local time, a weather icon, a formatted temperature value, an
 * alert marker and a background image. The adapter also acts as an ItemMoveListener: moves reorder
 * and save the list, dismissals remove an entry, and each event is forwarded to an optional
 * listener set through setListener. Each card starts its own weather load through SourceDispatcher
 * when it is bound. Its popup menu removes the place and asks MainActivity to refresh, so the
 * hosting activity must be a MainActivity.
 */
package vitaly.turina.weather.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.MainActivity;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.fragment.CurrentLocationFragment;
import vitaly.turina.weather.holder.ClickableViewHolder;
import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.images.ImageLoader;
import vitaly.turina.weatherapi.listeners.ColorCallback;
import vitaly.turina.weatherapi.listeners.StockImageCallback;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.Stock;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.loader.SourceDispatcher;
import vitaly.turina.weatherapi.view.WeatherIconView;

/**
 * Adapter for the place list.
 */
public class SlideAdapter extends RecyclerView.Adapter implements ItemMoveListener {


    /**
     * Obtained from PlaceManager at construction. Reorders are written back through savePlaces,
     * and menu deletes go through PlaceManager.removePlace.
     */
    private ArrayList<PlaceInfo> places;
    private Activity activity;

    /**
     * This may be null; every forwarding method checks it first.
     */
    private ItemMoveListener listener;

    public SlideAdapter(Activity activity) {

        this.activity = activity;
        this.places = PlaceManager.getInstance().getPlaces();
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public SlideHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_item, parent, false);
        // Row height is 9/16 of the parent width, using integer division. For example, a width of
        // 1080 gives 1080 * 9 / 16 = 607 pixels.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, parent.getWidth() * 9 / 16));
        return new SlideHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((SlideHolder) viewHolder, position);
    }

    public void bindHolder(SlideHolder holder, int position) {
        holder.bind(places.get(position));
    }

    public void setListener(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onDragFinished() {
        if (null != listener) {
            listener.onDragFinished();
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The item moves by one-step swaps, so the items in between shift by one place. For
        // example, moving from 1 to 3 in [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(places, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(places, i, i - 1);
            }
        }
        // The notify comes after the list has changed, so the RecyclerView sees the new order. The
        // new order is then saved, and the listener is told last.
        notifyItemMoved(fromPosition, toPosition);
        PlaceManager.getInstance().savePlaces(places);
        if (null != listener) {
            listener.onItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDismissed(int position) {
        // The entry is removed before the listener is called and before notifyItemRemoved, so both
        // see the shortened list.
        places.remove(position);
        if (null != listener) {
            listener.onItemDismissed(position);
        }
        notifyItemRemoved(position);
    }

    class SlideHolder extends ClickableViewHolder<PlaceInfo> {

        @BindView(R.id.ivStock)
        SimpleDraweeView ivStock;
        @BindView(R.id.tvPlace)
        TextView tvPlace;
        @BindView(R.id.tvCurrentTemp)
        TextView tvTemp;
        @BindView(R.id.tvAlert)
        TextView mTvAlert;
        @BindView(R.id.tvTime)
        TextClock tvTime;
        @BindView(R.id.ivWeatherIcon)
        WeatherIconView weatherIconView;
        @BindView(R.id.itemView)
        LinearLayout mItemView;
        @BindView(R.id.avLoading)
        AVLoadingIndicatorView mAvLoading;
        @BindView(R.id.ivMore)
        ImageView mIvMore;

        public SlideHolder(Context context, View view) {
            super(context, view);
        }

        public void bind(final PlaceInfo info) {
            // Clears the image left by any place this recycled card showed before, leaving the
            // background color until the new image arrives.
            ivStock.setImageDrawable(ContextCompat.getDrawable(context, R.color.windows_background));

            if (info.isUnknownPlace()) {
                // A place marked unknown gets a location icon at the left of its name. Other
                // places get none, which also clears an icon left by an earlier bind.
                tvPlace.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0);
            } else {
                tvPlace.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            tvTime.setTimeZone(info.getTimezone());
            tvPlace.setText(info.getName());

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the card may have moved since it
                    // was bound. A negative value means the holder is no longer in the adapter, so
                    // the click is ignored.
                    int selectedPosition = getAdapterPosition();
                    if (selectedPosition >= 0) {
                        //Navigate to a specific element
                        ((MainActivity) activity).selectPlace(selectedPosition);
                    }
                }
            });

            mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PopupMenu popupMenu = new PopupMenu(activity, mIvMore);
                    popupMenu.inflate(R.menu.menu_slide_item);
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Any menu item deletes the place. The last remaining place is never
                            // deleted; a toast is shown instead.
                            if (places.size() == 1) {
                                Toast.makeText(activity, activity.getString(R.string.toast_delete_location), Toast.LENGTH_LONG).show();
                            } else {
                                final int selectedPosition = getAdapterPosition();
                                if (selectedPosition >= 0) {
                                    PlaceInfo selectedPlace = places.get(selectedPosition);
                                    // An unknown place is hidden by turning off the current
                                    // location place, rather than being deleted from
                                    // PlaceRepository. Both kinds are then removed from
                                    // PlaceManager.
                                    if (selectedPlace.isUnknownPlace()) {
                                        CurrentLocationFragment.setCurrentPlaceDisabled(true);
                                    } else {
                                        PlaceRepository.getInstance().deletePlace(selectedPlace.getPlaceId());
                                    }
                                    PlaceManager.getInstance().removePlace(selectedPlace);
                                    SlideAdapter.this.notifyItemRemoved(selectedPosition);
                                }
                                ((MainActivity) activity).refreshPlaces();
                            }
                            // Returning false reports the menu click as not consumed.
                            return false;
                        }
                    });
                }
            });

            // A load starts on every bind, including when a recycled card is bound to a different
            // place.
            SourceDispatcher.getInstance().load(false, info, new WeatherCallback() {
                @Override
                public void onPlaceInfo(PlaceInfo place) {
                    // The loading indicator appears when the place info arrives and is hidden only
                    // by the image callbacks below. It therefore stays visible when the weather
                    // comes back null.
                    mAvLoading.show();
                }

                @Override
                public void onWeatherInfo(final PlaceInfo place, WeatherInfo weather) {

                    if (weather != null) {

                        final DataPoint currently = weather.getCurrently().getDataPoint();
                        // This uses the first daily data point, so the daily data must hold at
                        // least one entry.
                        final DataPoint daily = weather.getDaily().getData().get(0);
                        weatherIconView.setWeatherIcon(WeatherIconMapper.getIconResId(currently.getSummary()));

                        // The alert marker is shown only when the alert list is non-null and
                        // non-empty.
                        if (weather.getAlerts() != null && weather.getAlerts().size() > 0) {
                            mTvAlert.setVisibility(View.VISIBLE);
                        } else {
                            mTvAlert.setVisibility(View.GONE);
                        }
                        tvTemp.setText(WeatherTextFormatter.getInstance().formatTemperature(currently.getDewPoint()));

                        // The corner radius in pixels is shared by the stock image and the
                        // forecast image that follows it.
                        final int stockRadius = context.getResources().getDimensionPixelSize(R.dimen.stock_radius_small);

                        ImageLoader.showStockImage(context, place, currently, daily, ivStock, stockRadius, new ColorCallback() {
                                    // The card does not use the color results.
                                    @Override
                                    public void onColor(int color) {
                                    }
                                }, new StockImageCallback() {
                                    @Override
                                    public void onStock(Stock stock) {

                                        // When onStock is called instead of onStockImage, the
                                        // forecast image is tried on the same view. Either path
                                        // ends by hiding the loading indicator.
                                        ImageLoader.showForecastImage(place, currently, ivStock, stockRadius, new ColorCallback() {
                                            @Override
                                            public void onColor(int color) {
                                            }
                                        }, new StockImageCallback() {
                                            @Override
                                            public void onStock(Stock stock) {
                                                mAvLoading.hide();
                                            }

                                            @Override
                                            public void onStockImage(Stock stock, Bitmap bitmap) {
                                                mAvLoading.hide();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onStockImage(Stock stock, Bitmap bitmap) {
                                        mAvLoading.hide();
                                    }
                                }
                        );
                    }
                }
            });
        }

        @Override
        protected void onItemClick(View view, int position) {
            return;
        }
    }
}
