/*
 * Shows which weather data provider supplied the forecast, and opens that provider's site in a
 * browser when its label is tapped. A text label serves two providers and a separate view serves
 * the third, and showSource toggles which one is visible. The provider is read from
 * WeatherSettings on every call, so the label and the click target follow a settings change at the
 * next call.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import vitaly.turina.weather.R;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

public class LogoView extends BaseView {
  @BindView(R.id.viewUnderground) View mViewUnderground;
  @BindView(R.id.tvDarkSky) TextView mTvDarkSky;

  public LogoView(Context context) {
    super(context);
  }

  public LogoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public String getGroupTitle() {
    return null;
  }

  /**
   * Only the three listed providers change anything. For any other value, both views keep whatever
   * visibility and text they already had.
   */
  public void showSource(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
    WeatherProvider provider = WeatherSettings.getInstance().getDataSource();
    if (provider == WeatherProvider.FORECAST_IO) {
      mViewUnderground.setVisibility(GONE);
      mTvDarkSky.setVisibility(VISIBLE);
      mTvDarkSky.setText(resources.getString(R.string.powered_by) + " " + resources.getString(R.string.source_darksky));
    } else if (provider == WeatherProvider.WEATHER_UNDERGROUND) {
      mViewUnderground.setVisibility(VISIBLE);
      mTvDarkSky.setVisibility(GONE);
    } else if (provider == WeatherProvider.THE_WEATHER_CHANNEL) {
      mViewUnderground.setVisibility(GONE);
      mTvDarkSky.setVisibility(VISIBLE);
      mTvDarkSky.setText(resources.getString(R.string.powered_by) + " " + resources.getString(R.string.source_weather_dot_com));
    }
  }

  @OnClick(R.id.tvDarkSky) public void onClickDarkSky() {
    String url;
    // Any provider other than FORECAST_IO falls through to the second site.
    if (WeatherSettings.getInstance().getDataSource() == WeatherProvider.FORECAST_IO)
      url = "https://darksky.net";
    else
      url = "https://weather.com";
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    context.startActivity(intent);
  }

  @OnClick(R.id.viewUnderground) public void onClickUnderground() {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wunderground.com/?apiref=YOUR_API_REF"));
    context.startActivity(intent);
  }
}
