/*
 * Lets the user type a place query into an autocomplete field and pick a result, or the
 * current-location row, from a list that shares the same adapter. Choosing the current-location
 * row checks location services and permission, then reloads places and returns the place manager's
 * current place to the caller. Choosing any other row rejects places already saved, fetches the
 * place details from the Places Geo Data API, resolves a time zone id off the main thread, and
 * asks SourceDispatcher for weather. onWeatherInfo then saves the place and returns it as the
 * result. onCreate builds the API client before setupViews and loadData, because loadData hands
 * that client to the adapter.
 */
package vitaly.turina.weather.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.wang.avi.AVLoadingIndicatorView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.adapter.PlaceSearchAdapter2;
import vitaly.turina.weather.core.LocationHelper;
import vitaly.turina.weather.core.PlaceManager;
import vitaly.turina.weather.core.PlaceRepository;
import vitaly.turina.weather.fragment.CurrentLocationFragment;
import vitaly.turina.weatherapi.WeatherCallback;
import vitaly.turina.weatherapi.api.TimeZoneApi;
import vitaly.turina.weatherapi.loader.SourceDispatcher;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.LocationUtil;

/**
 * Feature: search locations and add.
 * support to choose current location
 */
public class SearchPlaceActivity extends BaseActivity
        implements TextWatcher, GoogleApiClient.OnConnectionFailedListener, WeatherCallback {
    /**
     * The five view fields are assigned by SearchPlaceActivity_ViewBinding from these layout ids.
     */
    @BindView(R.id.searchView)
    AutoCompleteTextView mSearchView;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.avLoading)
    AVLoadingIndicatorView mAVLoadingIndicatorView;
    @BindView(R.id.noDataView)
    View mNodataView;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;

    /**
     * Created in loadData and set on both the search field and the list, so both show the same
     * results.
     */
    private PlaceSearchAdapter2 adapter;
    /**
     * Both corners are the point (0, 0); loadData passes this to the adapter as its bounds.
     */
    private static final LatLngBounds zeroBounds
            = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
    /**
     * Set in onCreate when the launch intent carries the manual-add extra; onWeatherInfo reads it
     * to decide whether the current-location place is dropped.
     */
    private boolean manualAdd = false;
    /**
     * Written on each list click and read later by the asynchronous detail callback to build the
     * place name, so it holds whichever row was clicked last.
     */
    private PlaceSearchAdapter2.PlaceItem selectedItem;
    private LocationHelper permissionHelper;
    protected GoogleApiClient apiClient;

    /**
     * A place id of "-1" marks the current-location row; every other row is treated as a searched
     * place.
     */
    private AdapterView.OnItemClickListener itemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            selectedItem = adapter.getPlaceItem(position);
            if ("-1".equals(selectedItem.placeId)) {//current location
                // Location services are checked before permission, and each failing check opens
                // its own screen and leaves this activity open.
                if (!LocationUtil.isLocationEnabled(activity))//location is disabled
                    LocationDisableActivity.launchActivity(activity, LocationDisableActivity.class);
                else if (!permissionHelper.hasLocationPermission(activity))//no permission granted
                    LocationPermissionActivity.launchActivity(activity, LocationPermissionActivity.class);
                else {
                    //set enable to current place, load current place
                    CurrentLocationFragment.setCurrentPlaceDisabled(false);
                    // Places are reloaded after re-enabling the current place so that
                    // getCurrentPlace below returns the refreshed entry.
                    PlaceManager.getInstance().loadPlaces();

                    Intent intent = new Intent(SearchPlaceActivity.this, MainActivity.class);
                    intent.putExtra("extra_placeinfo", PlaceManager.getInstance().getCurrentPlace());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            } else {
                String placeId = String.valueOf(selectedItem.placeId);
                // A place whose id is already saved shows a toast and goes no further.
                if (PlaceRepository.getInstance().findPlace(placeId) != null) {
                    Toast.makeText(activity,
                            getString(R.string.exists_place), Toast.LENGTH_LONG)
                            .show();
                } else {
                    // The lookup is asynchronous; its result arrives in placeDetailCallback.
                    Places.GeoDataApi
                            .getPlaceById(apiClient, placeId)
                            .setResultCallback(placeDetailCallback);
                }
            }
        }
    };

    /**
     * Handles the place-details lookup; a failed status only releases the buffer, so no loading
     * indicator or message is shown.
     */
    private ResultCallback<PlaceBuffer> placeDetailCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer buffer) {
            if (!buffer.getStatus().isSuccess()) {
                buffer.release();
            } else {
                // The field initializers below run when the task is constructed, on the calling
                // thread, so the place and its coordinates are read from the buffer before
                // execute.
                new android.os.AsyncTask<Void, Void, Void>() {
                    Place place = buffer.get(0);
                    double latitude = place.getLatLng().latitude;
                    double longitude = place.getLatLng().longitude;
                    String timeZoneId;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // An empty time zone id aborts the add with an error toast.
                        timeZoneId = TimeZoneApi.getInstance().getTimeZoneId(latitude, longitude);
                        return null;
                    }

                    // Shows the loading indicator before the background lookup starts;
                    // onWeatherInfo or the empty-id branch hides it again.
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showLoading();
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        if (TextUtils.isEmpty(timeZoneId)) {
                            hideLoading();
                            Toast.makeText(activity,
                                    getString(R.string.oops_summary), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            PlaceInfo placeInfo = new PlaceInfo();
                            placeInfo.setPlaceId(place.getId());
                            placeInfo.setLongitude(longitude);
                            placeInfo.setLatitude(latitude);
                            placeInfo.setTimezone(timeZoneId);

                            // The short name is the text before the first comma, so "Paris,
                            // France" gives "Paris". With no comma, indexOf returns -1 and
                            // substring throws; the catch leaves the full name from the first
                            // assignment. A leading comma yields an empty string, which falls back
                            // to place.getName().
                            String simplifyLocation = null;
                            try {
                                simplifyLocation = String.valueOf(selectedItem.placeName);
                                simplifyLocation = simplifyLocation.toString()
                                        .substring(0, simplifyLocation.indexOf(","));
                            } catch (Exception e) {
                            }

                            /**
                             * if cannot get simplify location, then use default
                             */
                            placeInfo.setName(TextUtils.isEmpty(simplifyLocation) ? place.getName().toString() : simplifyLocation);
                            // The result comes back through onWeatherInfo, which hides the loading
                            // indicator and finishes the add.
                            SourceDispatcher.getInstance().load(false, placeInfo, SearchPlaceActivity.this);
                        }
                    }
                }.execute();
            }
        }
    };

    /**
     * The manual extra is only added when manual is true, and onCreate checks for its presence
     * rather than its value.
     */
    public static void launch(Activity activity, Class<?> cls, int requestCode, boolean manual) {
        Intent intent = new Intent(activity, cls);
        if (manual)
            intent.putExtra("extra_manual_add_locations", true);
        activity.startActivityForResult(intent, requestCode);
    }

    private void showSearch() {
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.requestFocus();
        showKeyboard();
    }

    /**
     * Clearing the text fires afterTextChanged with an empty field, which puts the
     * current-location row back.
     */
    private void hideSearch() {
        mSearchView.setVisibility(View.GONE);
        mSearchView.setText("");
        hideKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mSearchView, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
    }

    /**
     * Returns true for every menu item, so all items count as handled; only home has an action,
     * which closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_place_activity;
    }

    /**
     * A drop-down height of 0 keeps the autocomplete popup from showing, leaving the list view to
     * display the results.
     */
    @Override
    protected void setupViews() {
        mTvNoData.setText(R.string.not_found);
        mSearchView.setDropDownHeight(0);
        mSearchView.addTextChangedListener(this);
        mListView.setOnItemClickListener(itemClickListener);
        showSearch();
    }

    /**
     * The adapter receives the loading indicator and the no-data view to toggle them itself;
     * addCurrentLocation seeds the list before any query is typed.
     */
    @Override
    protected void loadData() {
        adapter = new PlaceSearchAdapter2(this, apiClient, zeroBounds, null,
                mAVLoadingIndicatorView, mNodataView);
        mSearchView.setAdapter(adapter);
        mListView.setAdapter(adapter);
        adapter.addCurrentLocation();
    }

    @Override
    public void onPlaceInfo(PlaceInfo placeInfo) {

    }

    /**
     * A null weatherInfo shows an error toast and keeps the screen open; otherwise the place is
     * saved and added before the result is set.
     */
    @Override
    public void onWeatherInfo(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
        hideLoading();
        if (weatherInfo != null) {
            hideSearch();
            PlaceRepository.getInstance().savePlace(placeInfo);
            PlaceManager.getInstance().addPlace(placeInfo);

            Intent intent = new Intent(this, MainActivity.class);
            // In manual mode the current-location place is disabled, and the place at index 0 is
            // removed from the manager after the new place is added.
            if (manualAdd) {//if manual add then disable current fragment location
                CurrentLocationFragment.setCurrentPlaceDisabled(true);
                PlaceManager.getInstance().removePlaceAt(0);
            }
            intent.putExtra("extra_placeinfo", placeInfo);
            setResult(RESULT_OK, intent);
            finish();

        } else
            Toast.makeText(activity,
                    getString(R.string.oops_summary), Toast.LENGTH_LONG)
                    .show();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /*when user input empty, show current location*/
    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field restores the current-location row.
        if (editable.length() == 0)
            adapter.addCurrentLocation();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored when the only place is the current location without coordinates and
        // location services are off, so the user must pick a place or enable location.
        if (PlaceManager.getInstance().getPlaces().size() == 1 && !PlaceManager.getInstance().getCurrentPlace().hasCoordinates()) {//only 1 current location and not location
            if (!LocationUtil.isLocationEnabled(activity))
                return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new LocationHelper();
        // enableAutoManage ties the client's connection to this activity's lifecycle and routes
        // connection failures to onConnectionFailed.
        apiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
        setupViews();
        loadData();

        if (getIntent().hasExtra("extra_manual_add_locations"))
            manualAdd = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate did not reach the client's construction.
        if (apiClient != null)
            apiClient.disconnect();
    }
}
