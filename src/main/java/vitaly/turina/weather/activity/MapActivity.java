/*
 * Shows a Google map centred on the place passed in the launching intent, overlaid with weather
 * tiles chosen by the selected tab of a pager below it. onCreate reads the place, setupViews asks
 * the MapView for its map and wires the pager and tab strip, and onMapReady stores the map, moves
 * the camera to the place and listens for camera changes. Each camera change and each page
 * selection calls updateOverlay, which swaps the current overlay for a new one built for the
 * current page. The MapView follows the activity's lifecycle callbacks, and onDestroy removes any
 * overlay still on the map.
 */
package vitaly.turina.weather.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import vitaly.turina.weather.R;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.drawing.WeatherTileProvider;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.util.HttpClient;
import vitaly.turina.weatherapi.util.UnitConverter;

public class MapActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GoogleMap.OnCameraChangeListener, OnMapReadyCallback {

    /**
     * Page positions compared both with mViewPager.getCurrentItem() and with the adapter's
     * position, so 0 and 1 must match the order of tabTitles; any other position takes the last
     * branch in both places.
     */
    private static int PAGE_RAIN = 0;
    private static int PAGE_TEMPERATURE = 1;
    private static int PAGE_AIR = 2;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerTabStrip;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Null until onMapReady runs, which is why updateOverlay returns early before then.
     */
    private GoogleMap map;
    /**
     * Read from the intent in onCreate and only used in onMapReady, for the camera's starting
     * point.
     */
    private PlaceInfo placeInfo;
    /**
     * Supplies both the page count and the tab labels, so its length decides how many pages the
     * pager has.
     */
    private String[] tabTitles;
    /**
     * The single overlay currently on the map; updateOverlay removes it before adding the next, so
     * overlays never pile up.
     */
    private TileOverlay tileOverlay;

    /**
     * Wraps the named layer ("precipitation" or "temp", passed from updateOverlay) in a
     * WeatherTileProvider; the load listener is empty, so nothing reacts when a tile arrives.
     */
    private TileProvider createLayerProvider(String layer) {

        return new WeatherTileProvider(layer, new WeatherTileProvider.OnTileLoadedListener() {
            @Override
            public void onTileLoaded() {
            }
        });
    }

    /**
     * Builds a provider that fetches each tile as a PNG over HTTP for the requested x, y and zoom,
     * and hands its bytes to the map.
     */
    private TileProvider createAirQualityProvider() {
        return new TileProvider() {
            // Reported as both width and height of every Tile returned.
            final int tileSize = 256;

            @Override
            public Tile getTile(int x, int y, int zoom) {

                // The path is zoom, then x, then y: zoom 7, x 100, y 50 gives ".../7/100/50.png".
                String url = String.format("https://tiles.waqi.info/tiles/usepa-aqi/%s/%s/%s.png", zoom, x,
                        y);
                try {
                    URL u = new URL(url);

                    ByteArrayOutputStream out = null;
                    try {
                        // download the tile image and re-encode it as PNG
                        Bitmap bmp = BitmapFactory.decodeStream(HttpClient.getInstance().open(u));
                        out = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);

                        byte[] bitmapdata = out.toByteArray();

                        return new Tile(tileSize, tileSize, bitmapdata);
                    } catch (IOException e) {
                        // On a read failure the trace is printed and control falls through to
                        // return null, so the map gets no tile for that request.
                        e.printStackTrace();
                    } finally {
                        // The stream is closed on both the success and failure paths; a failure
                        // while closing is ignored.
                        if (out != null) try {
                            out.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                } catch (MalformedURLException e) {
                    // The URL comes from a fixed https template filled with three integers, so a
                    // malformed URL is treated as impossible and rethrown unchecked.
                    throw new AssertionError(e);
                }
                return null;
            }
        };
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Hybrid shows satellite imagery with road and place labels under the weather tiles.
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        map.setOnCameraChangeListener(this);
        LatLng latLng = new LatLng(placeInfo.getLatitude(), placeInfo.getLongitude());
        // Moving the camera fires onCameraChange, which adds the first overlay now that map is
        // set.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7.f));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        // Every camera move rebuilds the overlay from scratch with a fresh provider.
        updateOverlay();
    }

    @Override
    public void onPageSelected(int position) {
        updateOverlay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.map_activity;
    }

    @Override
    protected void setupViews() {
        tabTitles = new String[]{getString(R.string.rain), getString(R.string.temperature)};
        mMapView.getMapAsync(this);
        // The offscreen limit equals the page count, so every page stays instantiated and its
        // legend is built only once.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        mViewPager.setAdapter(new MapPagerAdapter());
        mPagerTabStrip.setViewPager(mViewPager);
        // Page selection reaches onPageSelected through the tab strip, which is bound to the pager
        // just above.
        mPagerTabStrip.setOnPageChangeListener(this);
    }

    @Override
    protected void onViewsReady() {

    }

    @Override
    protected int getTitleResId() {
        return R.string.radar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        // The launching intent must carry the place under this key; a missing extras bundle would
        // throw here.
        placeInfo = getIntent().getExtras().getParcelable("extra_placeinfo");
    }

    @Override
    protected void onDestroy() {
        // The overlay is removed before the MapView is destroyed, while its map still exists.
        if (tileOverlay != null) {
            tileOverlay.remove();
        }
        // The MapView is torn down before the superclass and resumed after it, keeping it inside
        // the activity's live span.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Builds the overlay for the current page and stores it in tileOverlay. Until onMapReady has
     * set map it does nothing; the camera move there then adds the overlay.
     */
    public void updateOverlay() {
        if (map == null) {
            return;
        }
        if (tileOverlay != null) {
            tileOverlay.remove();
        }
        if (mViewPager.getCurrentItem() == PAGE_RAIN) {
            tileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(createLayerProvider("precipitation")));
        } else if (mViewPager.getCurrentItem() == PAGE_TEMPERATURE) {
            tileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(createLayerProvider("temp")));
        } else {
            tileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(createAirQualityProvider()));
        }
    }

    /**
     * Inflates a separate layout for each page, draws the gradient legend on the rain and
     * temperature pages, and adds the view to the container.
     */
    class MapPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == PAGE_RAIN) {
                // Inflated without attaching so it can be added once below; the view itself is the
                // key returned, which isViewFromObject matches by identity.
                view = LayoutInflater.from(context).inflate(R.layout.map_activity_rain, container, false);
                setupRainView(view);
            } else if (position == PAGE_TEMPERATURE) {
                view = LayoutInflater.from(context).inflate(R.layout.map_activity_temperature, container, false);
                setupTemperatureView(view);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.map_activity_air, container, false);
            }
            container.addView(view);
            return view;
        }

        private void setupRainView(View view) {
            View rainView = view.findViewById(R.id.rainView);

            final int color1 = android.support.v4.content.ContextCompat.getColor(context, R.color.rain_1);
            final int color2 = android.support.v4.content.ContextCompat.getColor(context, R.color.rain_2);
            final int color3 = android.support.v4.content.ContextCompat.getColor(context, R.color.rain_3);
            final int color4 = android.support.v4.content.ContextCompat.getColor(context, R.color.rain_4);
            final ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int w, int h) {
                    // The gradient runs diagonally from the top-left corner to (w, h); color1
                    // holds up to 10 percent, then blends to color2 at 40, color3 at 60 and color4
                    // at the far corner.
                    LinearGradient linearGradient = new LinearGradient(0, 0, w,
                            h, new int[]{color1, color2, color3, color4},
                            new float[]{0.1f, .4f, .6f, 1f}, Shader.TileMode.REPEAT);
                    return linearGradient;
                }
            };
            // The shader factory is called with the drawable's size, so the gradient is rebuilt to
            // fill the view whenever its bounds change.
            PaintDrawable p = new PaintDrawable();
            p.setShape(new RectShape());
            p.setShaderFactory(shaderFactory);
            rainView.setBackground(p);
        }

        private void setupTemperatureView(View view) {
            View tempView = view.findViewById(R.id.tempView);
            TextView tvMin = (TextView) view.findViewById(R.id.tvTempMin);
            TextView tvMax = (TextView) view.findViewById(R.id.tvTempMax);
            // The legend ends are the fixed values 40 and -40, passed through
            // UnitConverter.celsiusToFahrenheit before WeatherTextFormatter formats them.
            double max = UnitConverter.celsiusToFahrenheit(40.0d);
            tvMax.setText(WeatherTextFormatter.getInstance().formatTemperature(max));
            double min = UnitConverter.celsiusToFahrenheit(-40.0d);
            Log.e("tempF", min + "-");
            tvMin.setText(WeatherTextFormatter.getInstance().formatTemperature(min));

            final int color1 = android.support.v4.content.ContextCompat.getColor(context, R.color.temp_1);
            final int color2 = android.support.v4.content.ContextCompat.getColor(context, R.color.temp_2);
            final int color3 = android.support.v4.content.ContextCompat.getColor(context, R.color.temp_3);
            final int color4 = android.support.v4.content.ContextCompat.getColor(context, R.color.temp_4);
            final int color5 = android.support.v4.content.ContextCompat.getColor(context, R.color.temp_5);
            final ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int w, int h) {
                    // Five stops at 0, 10, 30, 80 and 100 percent along the diagonal, one per
                    // temperature color.
                    LinearGradient linearGradient = new LinearGradient(0, 0, w,
                            h, new int[]{color1, color2, color3, color4, color5},
                            new float[]{0f, 0.1f, .3f, 0.8f, 1f}, Shader.TileMode.REPEAT);
                    return linearGradient;
                }
            };
            PaintDrawable p = new PaintDrawable();
            p.setShape(new RectShape());
            p.setShaderFactory(shaderFactory);
            tempView.setBackground(p);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return o == view;
        }

        @Override
        public int getCount() {
            // With the two titles set in setupViews this gives two pages.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }
}
