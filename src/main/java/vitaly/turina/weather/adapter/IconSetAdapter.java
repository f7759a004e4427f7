/*
 * Lists icon packs in a RecyclerView, where each row shows a radio button, a numbered title and
 * five preview icons, and lets the user pick one pack. The selection starts as the icon pack from
 * WeatherSettings, changes when a row is clicked, and is read back through getSelectedPack.
 * Picking PACK_2 needs premium status; without it the click opens PremiumActivity and the
 * selection stays the same. Every accepted click rebinds all rows, so only the selected pack's
 * radio button is checked.
 */
package vitaly.turina.weather.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.PremiumActivity;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.holder.ClickableViewHolder;
import vitaly.turina.weather.billing.NetworkUtils;
import vitaly.turina.weatherapi.ForecastPack;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.view.WeatherIconView;

public class IconSetAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ForecastPack> items;
    /**
     * This is compared by reference with each row's pack in bind, so it must be the same object
     * found in items for that row to show as checked.
     */
    private ForecastPack selectedPack;

    public IconSetAdapter(Context context, ArrayList<ForecastPack> items) {
        this.context = context;
        this.items = items;
        // It is read once here, so a later change to the settings' pack is not reflected until a
        // new adapter is built.
        selectedPack = WeatherSettings.getInstance().getIconPack();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public IconSetViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_set_item, parent, false);
        return new IconSetViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((IconSetViewHolder) viewHolder, position);
    }

    public void bindHolder(IconSetViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ForecastPack getSelectedPack() {
        return selectedPack;
    }

    class IconSetViewHolder extends ClickableViewHolder<ForecastPack> {

        @BindView(R.id.radioButton)
        RadioButton radioButton;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.ivWeatherIcon1)
        WeatherIconView mWeatherIconView1;
        @BindView(R.id.ivWeatherIcon2)
        WeatherIconView mWeatherIconView2;
        @BindView(R.id.ivWeatherIcon3)
        WeatherIconView mWeatherIconView3;
        @BindView(R.id.ivWeatherIcon4)
        WeatherIconView mWeatherIconView4;
        @BindView(R.id.ivWeatherIcon5)
        WeatherIconView mWeatherIconView5;

        public IconSetViewHolder(Context context, View view) {
            super(context, view);
        }

        public void bind(ForecastPack pack) {
            // The title number and the preview pack come from the row's adapter position, not from
            // the pack argument. Position 0 shows PACK_1 icons with the icon_set text plus 1, and
            // position 1 shows PACK_2 icons with the icon_set text plus 2.
            int position = getAdapterPosition();
            if (pack == selectedPack) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            tvTitle.setText(IconSetAdapter.this.context.getString(R.string.icon_set) + " " + (position + 1));
            if (position == 0) {
                mWeatherIconView1.setWeatherIcon(WeatherIconMapper.getPackIconId("clear-day", ForecastPack.PACK_1));
                mWeatherIconView2.setWeatherIcon(WeatherIconMapper.getPackIconId("clear-night", ForecastPack.PACK_1));
                mWeatherIconView3.setWeatherIcon(WeatherIconMapper.getPackIconId("partly-cloudy-day", ForecastPack.PACK_1));
                mWeatherIconView4.setWeatherIcon(WeatherIconMapper.getPackIconId("rain", ForecastPack.PACK_1));
                mWeatherIconView5.setWeatherIcon(WeatherIconMapper.getPackIconId("thunderstorm", ForecastPack.PACK_1));
            } else if (position == 1) {
                mWeatherIconView1.setWeatherIcon(WeatherIconMapper.getPackIconId("clear-day", ForecastPack.PACK_2));
                mWeatherIconView2.setWeatherIcon(WeatherIconMapper.getPackIconId("clear-night", ForecastPack.PACK_2));
                mWeatherIconView3.setWeatherIcon(WeatherIconMapper.getPackIconId("partly-cloudy-day", ForecastPack.PACK_2));
                mWeatherIconView4.setWeatherIcon(WeatherIconMapper.getPackIconId("rain", ForecastPack.PACK_2));
                mWeatherIconView5.setWeatherIcon(WeatherIconMapper.getPackIconId("thunderstorm", ForecastPack.PACK_2));
            }
        }

        @Override
        protected void onItemClick(View view, int position) {
            // The clicked position is used as an index into items, so it must lie within the list.
            ForecastPack pack = items.get(position);
            if (pack == ForecastPack.PACK_2) {
                if (NetworkUtils.isPremium(IconSetAdapter.this.context)) {
                    selectedPack = pack;
                } else {
                    Intent intent = new Intent(IconSetAdapter.this.context, PremiumActivity.class);
                    IconSetAdapter.this.context.startActivity(intent);
                }
            } else {
                selectedPack = pack;
            }
            // Every row is rebound because both the newly checked row and the previously checked
            // one change.
            notifyDataSetChanged();
        }
    }
}
