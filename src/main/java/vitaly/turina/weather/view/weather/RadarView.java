/*
 * Shows a small map centred on the place, with a precipitation tile overlay and no gestures, and
 * opens a full map screen when tapped. The embedded MapView needs its host to forward lifecycle
 * calls, which onCreate, onResume, onPause, onSaveInstanceState, onLowMemory and onDestroy pass
 * straight through. showRadar stores the place and requests the map asynchronously. onMapReady
 * then sets up the map from that stored place.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import vitaly.turina.weather.R;
import vitaly.turina.weather.activity.MapActivity;
import vitaly.turina.weather.drawing.WeatherTileProvider;
import vitaly.turina.weather.billing.NetworkUtils;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class RadarView extends BaseView implements OnMapReadyCallback {
  @BindView(R.id.mapView) MapView mMapView;
  private GoogleMap googleMap;
  private TileOverlay precipitationOverlay;

  /**
   * Set by showRadar before the map is requested. onMapReady and the click handler read it later,
   * so both use the place from the latest showRadar call.
   */
  private PlaceInfo placeInfo;

  public RadarView(Context context) {
    super(context);
  }

  public RadarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public String getGroupTitle() {
    return resources.getString(R.string.radar);
  }

  public void onResume() {
    mMapView.onResume();
  }

  public void onCreate(Bundle mapViewSavedInstanceState) {
    mMapView.onCreate(mapViewSavedInstanceState);
  }

  @Override public void onMapReady(GoogleMap map) {

    this.googleMap = map;
    this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
      @Override public void onMapClick(LatLng latLng) {

        Intent intent = new Intent(context, MapActivity.class);
        // The place travels under the key extra_placeinfo, and the receiving screen has to read it
        // with the same key.
        intent.putExtra("extra_placeinfo", placeInfo);
        context.startActivity(intent);
      }
    });

    // With every gesture off, the map cannot be panned or zoomed here. Taps still reach the click
    // listener, which is the way into the full map.
    googleMap.getUiSettings().setAllGesturesEnabled(false);

    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

    // перемещаем камеру всегда на наш город
    LatLng placeLatLng = new LatLng(placeInfo.getLatitude(), placeInfo.getLongitude());
    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(placeLatLng, 7f));

    // Without a network connection no overlay is added, and any earlier overlay stays on the map.
    if (NetworkUtils.isNetworkAvailable(context)) {
      // Any earlier overlay is removed first. Each showRadar call leads to another onMapReady,
      // which would otherwise stack a second overlay.
      if (precipitationOverlay != null) {
        precipitationOverlay.remove();
      }

      precipitationOverlay = this.googleMap.addTileOverlay(
          new TileOverlayOptions().tileProvider(createTileProvider("precipitation")));
    }
  }

  private TileProvider createTileProvider(String layer) {
    // The tile-loaded callback is empty, so finished tiles trigger nothing in this view.
    return new WeatherTileProvider(layer, new WeatherTileProvider.OnTileLoadedListener() {
      @Override public void onTileLoaded() {
      }
    });
  }

  public void showRadar(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
    this.placeInfo = placeInfo;
    mMapView.getMapAsync(this);
  }

  public void onPause() {
    mMapView.onPause();
  }

  public void onSaveInstanceState(Bundle aMapState) {
    mMapView.onSaveInstanceState(aMapState);
  }

  public void onDestroy() {
    mMapView.onDestroy();

    if (precipitationOverlay != null) {
      precipitationOverlay.remove();
    }
  }

  public void onLowMemory() {
    mMapView.onLowMemory();
  }

  public void setOnMyLocationChangeListener(GoogleMap.OnMyLocationChangeListener listener) {
    // Before the first onMapReady the map is null, and the listener is dropped rather than kept
    // for later.
    if (googleMap != null)
      googleMap.setOnMyLocationChangeListener(listener);
  }
}
