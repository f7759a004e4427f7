/*
 * Fills an autocomplete list with place suggestions from the Google Places API. The filter's
 * performFiltering runs the blocking query through fetchPredictions on a worker thread.
 * publishResults then swaps the items list on the UI thread, notifies the adapter and hides the
 * loading indicator that performFiltering showed. getView and getItem read that same items list
 * through getPlaceItem, and each row splits the place name at its first comma into a name line and
 * an optional second line. A row whose id is "-1" is the current-location entry that
 * addCurrentLocation adds, and it gets a location icon.
 */
package vitaly.turina.weather.adapter;

import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import vitaly.turina.weather.R;
import vitaly.turina.weather.fragment.CurrentLocationFragment;

/**
 * <h1>ProjectW</h1>
 * <p/>
 * PlaceSearchAdapter
 */
public class PlaceSearchAdapter2 extends ArrayAdapter implements Filterable {
    /**
     * Rows shown by the adapter; publishResults replaces the whole list instead of changing it,
     * while addCurrentLocation appends to it.
     */
    private ArrayList<PlaceItem> items = new ArrayList<>();
    private View emptyView;
    private AutocompleteFilter autocompleteFilter;
    private GoogleApiClient apiClient;
    private LatLngBounds bounds;
    private Activity activity;
    /**
     * Holder of the row most recently bound in getView, reused as a scratch field rather than kept
     * as per-row state.
     */
    private ViewHolder holder;
    private AVLoadingIndicatorView loadingIndicator;

    /**
     * The layout id passed to the superclass is the one getView inflates; the bounds and
     * autocomplete filter are passed unchanged to each Places query.
     */
    public PlaceSearchAdapter2(Activity context, GoogleApiClient googleApiClient, LatLngBounds bounds,
                               AutocompleteFilter autocompleteFilter, AVLoadingIndicatorView loadingIndicator, View emptyView) {
        super(context, R.layout.search_item);
        this.activity = context;
        this.apiClient = googleApiClient;
        this.bounds = bounds;
        this.emptyView = emptyView;
        this.autocompleteFilter = autocompleteFilter;
        this.loadingIndicator=loadingIndicator;
    }


    /**
     * Returns the list of place items for the query from the Places API,
     * or null if the client is not connected or the query failed.
     */
    private ArrayList<PlaceItem> fetchPredictions(CharSequence constraint) {
        ArrayList<PlaceItem> resultList = null;
        // A disconnected client yields null, which performFiltering treats like a failed query and
        // publishResults shows as an empty list.
        if (apiClient.isConnected()) {
            PendingResult<AutocompletePredictionBuffer> p = Places.GeoDataApi.getAutocompletePredictions(apiClient,
                    constraint.toString(), bounds, autocompleteFilter);
            // Blocks the calling thread for up to 60 seconds; the caller is performFiltering,
            // which Filter runs off the UI thread.
            AutocompletePredictionBuffer res = p.await(60, TimeUnit.SECONDS);
            if (res.getStatus().isSuccess()) {
                Iterator<AutocompletePrediction> it = res.iterator();
                resultList = new ArrayList<>(res.getCount());
                while (it.hasNext()) {
                    AutocompletePrediction element = it.next();
                    PlaceItem item = new PlaceItem(element.getPlaceId(),
                            element.getFullText(new CharacterStyle() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                }
                            }));
                    resultList.add(item);
                }
                // The buffer is released on both branches, so a failed query is released too.
                res.release();
            } else res.release();
        }
        return resultList;
    }

    /**
     * Returns either point in list array or null it is not exists
     */
    public PlaceItem getPlaceItem(int position) {
        // Any position past the end, and any position in an empty list, gives null; getView then
        // skips binding, so a recycled row keeps its previous text.
        if (items.size() == 0 || position >= items.size())
            return null;
        return items.get(position);
    }

    /**
     * Adds the current place item if it is currently available
     */
    public void addCurrentLocation() {
        if (CurrentLocationFragment.isCurrentPlaceDisabled()) {
            // The id "-1" marks this entry; getView checks it to draw the location icon.
            PlaceItem item = new PlaceItem("-1", activity.getString(R.string.current_place));
            items.add(item);
        }
    }

    @Override
    public int getCount() {
        // items is replaced only in publishResults, on the UI thread.
        return items != null ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Skip the autocomplete query if no constraints are given.

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingIndicator.show();
                    }
                });
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, so publishResults clears the list.
                if (constraint != null) {
                    // Query the autocomplete API for the (constraint) search string.
                    ArrayList<PlaceItem> resultList = fetchPredictions(constraint);
                    if (resultList != null) {
                        // Results
                        filterResults.values = resultList;
                        filterResults.count = resultList.size();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Every result with count 0 takes the else branch, whether it came from no
                // matches, a null constraint or a failed query.
                if (results != null && results.count > 0) {
                    // The API returned at least one result, update the data.
                    items = (ArrayList<PlaceItem>) results.values;
                    notifyDataSetChanged();
                } else {
                    // The API did not return any results, invalidate the data set.
                    items = new ArrayList<>();
                    notifyDataSetChanged();
                    notifyDataSetInvalidated();
                }
                Log.e("publishResults", "publishResults");
                // Hidden on both branches, matching the show call in performFiltering.
                loadingIndicator.hide();
            }
        };
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getPlaceItem(position);
    }

    /**
     * Returns the row view showing the place name and, if present, the rest
     * of its address.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.search_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvPlace);
            holder.countryView = (TextView) convertView.findViewById(R.id.tvCountry);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlaceItem placeItem = getPlaceItem(position);
        if (placeItem != null) {
            // Split example: "Paris, France" gives place "Paris" and country " France", which is
            // trimmed to "France" below; text with no comma becomes the place and has no second
            // line.
            String fullAddress = String.valueOf(placeItem.placeName);

            String place = null;
            String country = null;
            try {
                if (fullAddress.indexOf(",") != -1) {
                    place = fullAddress.substring(0, fullAddress.indexOf(","));
                    country = fullAddress.substring(fullAddress.indexOf(",")+1, fullAddress.length());
                } else {
                    place = fullAddress;
                }
            } catch (Exception e) {
                country = null;
            }

            holder.nameView.setText(place);
            // The else branch resets the compound drawables because a recycled row may still carry
            // the icon from an earlier current-location row.
            if ("-1".equals(placeItem.placeId)) {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0);
            } else {
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (!TextUtils.isEmpty(country)) {
                country = country.trim();
                holder.countryView.setVisibility(View.VISIBLE);
                holder.countryView.setText(country);
            } else {
                // Clearing the text and hiding the view stops a recycled row from showing another
                // place's second line.
                holder.countryView.setText("");
                holder.countryView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Used to keep views  into person place item
     */
    private class ViewHolder {
        TextView nameView;
        TextView countryView;
    }

    /**
     * Used as unit of item place
     */
    public class PlaceItem {
        public CharSequence placeId;
        public CharSequence placeName;

        PlaceItem(CharSequence placeId, CharSequence address) {
            this.placeId = placeId;
            this.placeName = address;
        }

        @Override
        public String toString() {
            // Filter's default convertResultToString returns this value, so the place name is the
            // text a selected result converts to.
            return placeName.toString();
        }
    }

}
