/*
 * Shows weather alerts in a list, one alert_item row per alert with its title and its time
 * relative to now. The count and the items come from the alerts list passed to the constructor.
 * getView reuses rows through a holder stored in each row's tag.
 */
package vitaly.turina.weather.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weatherapi.model.Alert;

public class AlertAdapter extends ArrayAdapter {

    private AlertViewHolder holder;
    private Context context;
    private ArrayList<Alert> alerts;


    public AlertAdapter(Context context, ArrayList<Alert> alerts) {
        // The base adapter gets no objects, so its own list stays empty; getCount and getItem are
        // overridden to read the alerts list instead.
        super(context, R.layout.alert_item);
        this.alerts = alerts;
        this.context = context;
    }

    public Alert getAlert(int position) {
        return alerts.get(position);
    }

    @Override
    public int getCount() {
        return alerts.size();
    }

    @Override
    public Object getItem(int position) {
        return getAlert(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;

        if (convertView == null) {
            result = LayoutInflater.from(context).inflate(R.layout.alert_item, parent, false);
            holder = new AlertViewHolder();
            holder.titleView = (TextView) result.findViewById(R.id.tvAlert);
            holder.timeView = (TextView) result.findViewById(R.id.tvTime);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups on
            // later calls.
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (AlertViewHolder) result.getTag();
        }

        Alert alert = getAlert(position);
        holder.titleView.setText(alert.getTitle());
        // The text is relative to the current moment, so it does not update until the row is bound
        // again.
        holder.timeView.setText(DateUtils.getRelativeTimeSpanString(alert.getTime()));

        return result;
    }

    private class AlertViewHolder {

        TextView titleView;
        TextView timeView;
    }
}
