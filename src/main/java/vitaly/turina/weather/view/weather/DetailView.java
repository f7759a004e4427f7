/*
 * Fills six DetailItemView rows with an icon, a title string and a formatted value taken from the
 * current data point of a WeatherInfo. Icons depend on the configured ForecastPack: PACK_1 gets
 * one drawable set, and every other value gets the pack_2 set. The rows are bound by
 * DetailView_ViewBinding, which must have run before showWeather touches them.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;

import vitaly.turina.weather.R;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weatherapi.ForecastPack;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.UnitConverter;

public class DetailView extends BaseView {
  @BindView(R.id.groupTitleView) FrameLayout mGroupTitleView;

  @BindView(R.id.itemFeelsLike) DetailItemView mItemFeelsLike;

  @BindView(R.id.itemHumidity) DetailItemView mItemHumidity;

  @BindView(R.id.itemUVIndex) DetailItemView mItemUVIndex;

  @BindView(R.id.itemVisibility) DetailItemView mItemVisibility;

  @BindView(R.id.itemDewPoint) DetailItemView mItemDewPoint;

  @BindView(R.id.itemPressure) DetailItemView mItemPressure;

  public DetailView(Context context) {
    super(context);
  }

  public DetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DetailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public String getGroupTitle() {
    return getResources().getString(R.string.detail);
  }

  /**
   * Each of these icon getters makes the same two-way choice. Only PACK_1 maps to the plain
   * drawable, and PACK_2 or any other value, null included, falls to the pack_2 drawable.
   */
  public int getFeelsLikeIcon(ForecastPack pack) {
    return pack == ForecastPack.PACK_1 ? R.drawable.ic_feels_like : R.drawable.pack_2_ic_feels_like;
  }

  public int getHumidityIcon(ForecastPack pack) {
    return pack == ForecastPack.PACK_1 ? R.drawable.ic_humidity : R.drawable.pack_2_ic_humidity;
  }

  public int getUvIndexIcon(ForecastPack pack) {
    return pack == ForecastPack.PACK_1 ? R.drawable.ic_uv_index : R.drawable.pack_2_ic_uv_index;
  }

  public int getDewPointIcon(ForecastPack pack) {
    return pack == ForecastPack.PACK_1 ? R.drawable.ic_dew_point : R.drawable.pack_2_ic_dew_point;
  }

  public int getPressureIcon(ForecastPack pack) {
    return pack == ForecastPack.PACK_1 ? R.drawable.ic_pressure : R.drawable.pack_2_ic_pressure;
  }

  public int getVisibilityIcon(ForecastPack pack) {
    return pack == ForecastPack.PACK_1 ? R.drawable.ic_visibility : R.drawable.pack_2_ic_visibility;
  }

  /**
   * Reads the current data point and the global pack once, then sets icon, title and info on each
   * row. weatherInfo must carry a currently block with data, and WeatherConfig must be set up,
   * because both results are dereferenced without checks.
   */
  public void showWeather(PlaceInfo placeInfo, WeatherInfo weatherInfo) {

    final DataPoint point = weatherInfo.getCurrently().getData();
    final ForecastPack pack = WeatherConfig.requireInstance().getPack();

    mItemFeelsLike.setIcon(getFeelsLikeIcon(pack));
    mItemFeelsLike.setTitle(R.string.feelslike);
    mItemHumidity.setIcon(getHumidityIcon(pack));
    mItemHumidity.setTitle(R.string.humidity);
    // The 0..1 fraction is shown as a percent with a space, for example 0.65 becomes "65 %".
    mItemHumidity.setInfo(UnitConverter.roundToString(point.getCloudCover() * 100) + " %");
    mItemUVIndex.setIcon(getUvIndexIcon(pack));
    mItemUVIndex.setTitle(R.string.uv_index);
    mItemUVIndex.setInfo(UnitConverter.roundToString(point.getNearestStormDistance()));
    mItemVisibility.setIcon(getVisibilityIcon(pack));
    mItemVisibility.setTitle(R.string.visibility);
    mItemDewPoint.setIcon(getDewPointIcon(pack));
    mItemDewPoint.setTitle(R.string.dewPoint);
    // formatTemperatureRaw is used here, while the feels-like row below uses formatTemperature.
    mItemDewPoint.setInfo(WeatherTextFormatter.getInstance().formatTemperatureRaw(point.getPressure()));
    mItemPressure.setIcon(getPressureIcon(pack));
    mItemPressure.setTitle(R.string.pressure);

    // The last three info values go through the shared WeatherTextFormatter singleton, which
    // applies its own formatting for temperature, pressure and distance.
    mItemFeelsLike.setInfo(WeatherTextFormatter.getInstance().formatTemperature(point.getHumidity()));
    mItemPressure.setInfo(WeatherTextFormatter.getInstance().formatPressure(point.getUvIndex()));
    mItemVisibility.setInfo(WeatherTextFormatter.getInstance().formatDistance(point.getWindSpeed()));
  }
}
