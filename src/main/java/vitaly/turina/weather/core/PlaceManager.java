/*
 * Keeps an in-memory, ordered list of places and persists the user's order as a JSON array of
 * place ids in preferences. loadPlaces rebuilds the list from PlaceRepository: places come first
 * in saved-id order, then the rest are appended. When the current-location feature is disabled, it
 * can also drop one unknown place. savePlaces writes only ids, so the order survives restarts
 * while the place data itself comes from the repository. reverseGeocode runs an AsyncTask that
 * turns coordinates into text and hands it back through AddressCallback.
 */
package vitaly.turina.weather.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.fragment.CurrentLocationFragment;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.util.LocationUtil;

public class PlaceManager {
    /**
     * Created lazily by getInstance. The constructor is public, so other instances can exist apart
     * from this shared one.
     */
    private static PlaceManager instance;
    private ArrayList<PlaceInfo> places;

    public PlaceManager() {
        super();

        places = new ArrayList<>();
    }

    public static PlaceManager getInstance() {
        if( instance == null ) {
            instance = new PlaceManager();
        }

        return instance;
    }

    /**
     * Returns null rather than an empty list when nothing is stored or the JSON fails to parse,
     * which makes loadPlaces fall back to plain repository order.
     */
    private List<String> loadSavedPlaceIds() {
        String savedPlaceIds = PrefsHelper.getInstance().getString( "prefPlaceInfoPosition", null);
        List< String > placeIds = new ArrayList<>();

        if (!TextUtils.isEmpty( savedPlaceIds ) ) {
            try {
                JSONArray placeIdsArray = new JSONArray( savedPlaceIds );

                for ( int i = 0; i < placeIdsArray.length(); ++i) {
                    placeIds.add( placeIdsArray.getString(i));
                }

                // A stored "[]" yields an empty, non-null list. loadPlaces then takes the ordered
                // branch and simply appends every repository place.
                return placeIds;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void removePlaceAt(int i) {
        // Removes by index; an index outside the list throws IndexOutOfBoundsException.
        places.remove( i );
    }

    public void reverseGeocode( Context context, AddressCallback callback, double latitude, double longitude ) {
        // THREAD_POOL_EXECUTOR lets several lookups run in parallel instead of queueing behind
        // other AsyncTasks on the serial executor.
        new ReverseGeocodeTask( context, callback, latitude, longitude ).executeOnExecutor( android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Object[0] );
    }

    /**
     * Persists the order of the argument, not of the field, so the caller decides which list gets
     * saved.
     */
    public void savePlaces(ArrayList< PlaceInfo > places ) {
        try {
            JSONArray placeIdsArray = new JSONArray();

            for ( int i = 0; i< places.size(); ++i) {
                placeIdsArray.put( places.get( i ).getPlaceId() );
            }
            PrefsHelper.getInstance().setString( "prefPlaceInfoPosition", placeIdsArray.toString() );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addPlace(PlaceInfo pl) {

        if ( !isInitialized() ) {
            places = new ArrayList<>();
        }

        places.add( pl );
    }

    public void removePlace(PlaceInfo pl) {
        places.remove( pl );
    }

    public boolean isInitialized() {
        return places != null;
    }

    public ArrayList< PlaceInfo > getPlaces() {
        // An empty list counts as not loaded, so removing the last place makes the next getPlaces
        // call reload from storage.
        if (places == null || places.size() == 0) {
            loadPlaces();
        }

        return places;
    }

    public void loadPlaces() {
        List<String> placeIds = loadSavedPlaceIds();

        if (placeIds != null ) {
            ArrayList< PlaceInfo > orderedPlaces = new ArrayList<>();
            ArrayList<PlaceInfo> matchedPlaces = new ArrayList<>();
            ArrayList< PlaceInfo > placesInfo = PlaceRepository.getInstance().getPlaces();

            // Example: saved ids ["b","a"] with repository places a, b, c give b, a, then the
            // leftover c. An id with no repository match is skipped. If two repository places
            // share an id, both are added.
            for( String placeId : placeIds ) {
                for ( PlaceInfo placeInfo : placesInfo ) {
                    if (placeId.equals( placeInfo.getPlaceId() ) ) {
                        orderedPlaces.add( placeInfo );
                        matchedPlaces.add( placeInfo );
                    }
                }
            }
            // Unmatched repository places keep their repository order after the saved ones.
            placesInfo.removeAll( matchedPlaces );
            orderedPlaces.addAll( placesInfo );
            this.places.clear();
            this.places.addAll( orderedPlaces );
        } else {
            places.clear();
            places.addAll( PlaceRepository.getInstance().getPlaces() );
        }

        // Scanning from the end, only the last place marked unknown is removed. The return then
        // ends loadPlaces right after it.
        if( CurrentLocationFragment.isCurrentPlaceDisabled() ) {
            for ( int i = places.size() - 1; i >= 0 ; --i) {
                if (places.get( i ).isUnknownPlace() ) {
                    places.remove( i );
                    return;
                }
            }
        }
    }

    public PlaceInfo getCurrentPlace() {
        // Looks the place up in the repository by a fixed id, not in the ordered list.
        return PlaceRepository.getInstance().findPlace("-1");
    }

    public interface AddressCallback {
        void onAddress(String address);
    }

    /**
     * A raw AsyncTask: doInBackground fills address off the main thread, and onPostExecute hands
     * it to the callback on the main thread.
     */
    private static class ReverseGeocodeTask extends android.os.AsyncTask {
        private AddressCallback callback;
        private Context context;
        private String address;
        private double latitude;
        private double longitude;

        public ReverseGeocodeTask( Context context, AddressCallback callback, double latitude, double longitude ) {
            super();

            this.context = context;
            this.latitude = latitude;
            this.longitude = longitude;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground( Object[] params ) {
            // The LocationUtil reverse geocode is tried first. An empty or null result triggers
            // the Context-based city-name lookup instead.
            address = LocationUtil.reverseGeocode( latitude, longitude );

            if ( TextUtils.isEmpty( address ) ) {
                address = LocationUtil.getCityName( context, latitude, longitude );
            }

            return null;
        }

        @Override
        protected void onPostExecute( Object o ) {
            super.onPostExecute( o );

            callback.onAddress( address );
        }
    }
}
