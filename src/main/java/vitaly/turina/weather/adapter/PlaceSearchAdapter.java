/*
 * Shows the places held by PlaceManager as search_item rows that display only the place name. Rows
 * are reused through a holder stored in each row's tag.
 */
package vitaly.turina.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weatherapi.model.PlaceInfo;

public class PlaceSearchAdapter extends ArrayAdapter {

    /**
     * The list is taken once, when the adapter is created. The count and the items read it, since
     * the base ArrayAdapter gets no objects.
     */
    private ArrayList<PlaceInfo> places = PlaceManager.getInstance().getPlaces();
    private SearchViewHolder holder;

    public PlaceSearchAdapter(Context context) {
        super(context, R.layout.search_item);
    }

    public PlaceInfo getPlace(int position) {
        return places.get(position);
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlace(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;

        if (convertView == null) {
            result = LayoutInflater.from(getContext()).inflate(R.layout.search_item, parent, false);
            holder = new SearchViewHolder();
            holder.nameView = (TextView) result.findViewById(R.id.tvPlace);
            holder.countryView = (TextView) result.findViewById(R.id.tvCountry);
            // The country line is hidden once, when a row is inflated, and recycled rows keep it
            // hidden.
            holder.countryView.setVisibility(View.GONE);
            result.setTag(holder);
        } else {
            result = convertView;
            holder = (SearchViewHolder) result.getTag();
        }

        PlaceInfo place = getPlace(position);
        // Only the name is set per bind; the holder lookups happen only when a row is first
        // inflated.
        holder.nameView.setText(place.getName());
        return result;
    }

    private class SearchViewHolder {

        TextView nameView;
        TextView countryView;
    }
}
