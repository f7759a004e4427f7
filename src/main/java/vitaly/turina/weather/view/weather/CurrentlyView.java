/*
 * Shows the current-conditions card: a large stock photo with a photo credit, the temperature
 * texts, date, short and full info, place name and an alert banner. bind() stores the place,
 * starts the photo load, fills the texts and then picks the banner. The photo callbacks recolor
 * and reveal the temperature texts with the photo's color and hide the loading spinner.
 * setDimensions() sizes the card and photo frame, and loadStock() shows an image from a given Uri
 * instead. The last stock delivered by bind() is kept so evictStock() can drop its image from
 * Fresco's memory cache.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.activity.AlertActivity;
import vitaly.turina.weather.activity.DataSourceActivity;
import vitaly.turina.weather.core.DisplaySettings;
import vitaly.turina.weather.core.WeatherTextFormatter;
import vitaly.turina.weather.drawing.Logger;
import vitaly.turina.weather.drawing.PrefsHelper;
import vitaly.turina.weather.preferences.WeatherPreferences;
import vitaly.turina.weather.view.AspectRatioDraweeView;
import vitaly.turina.weather.view.FontAutoResizeTextView;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.images.ImageLoader;
import vitaly.turina.weatherapi.listeners.ColorCallback;
import vitaly.turina.weatherapi.listeners.StockImageCallback;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.Stock;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.DateFormatter;

public class CurrentlyView extends BaseView {

  /**
   * When true, bind() skips the stock photo load and leaves whatever image the view already shows.
   */
  private boolean ignoreBindStock;
  /**
   * Set by bind() and read by updateAlertView(), loadStockImage() and bindWeatherText(); null
   * until the first bind(), so none of those may run earlier.
   */
  private PlaceInfo placeInfo;
  /**
   * Last stock handed to a successful photo callback in loadStockImage(); stays null until one
   * arrives, and loadStock() never changes it.
   */
  private Stock stock;
  @BindView(R.id.ivCamera)
  ImageView mIvCamera;
  /**
   * May be null: the binding looks this view up as optional, unlike every other field here.
   */
  @BindView(R.id.viewInfo)
  LinearLayout mViewInfo;
  @BindView(R.id.ivStock)
  AspectRatioDraweeView mIvStock;
  @BindView(R.id.frameStock)
  FrameLayout mFrameStock;
  @BindView(R.id.tvCurrentTemp)
  TextView mTvCurrentTemp;
  @BindView(R.id.tvCurrentTempMax)
  TextView mTvCurrentTempMax;
  @BindView(R.id.tvCurrentTempMin)
  TextView mTvCurrentTempMin;
  @BindView(R.id.tvCurrentSlash)
  TextView mTvCurrentSlash;
  @BindView(R.id.tvDate)
  TextView mTvDate;
  @BindView(R.id.tvShortInfo)
  TextView mTvShortInfo;
  @BindView(R.id.tvFullInfo)
  FontAutoResizeTextView mTvFullInfo;
  @BindView(R.id.tvPlace)
  TextView mTvPlace;
  @BindView(R.id.stockLoading)
  AVLoadingIndicatorView mStockLoading;
  @BindView(R.id.tvAuthor)
  TextView mTvAuthor;
  @BindView(R.id.frameAlert)
  View mFrameAlert;
  @BindView(R.id.listAlert)
  ListView mListAlert;

  public CurrentlyView(final Context context) {
    super(context);
  }

  public CurrentlyView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public CurrentlyView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Line cap for the full-info text: 4 for current conditions or when simpleTemp is false,
   * otherwise 2 for the FORECAST_IO source and 3 for any other. E.g. simpleTemp true and current
   * false give 2 with FORECAST_IO and 3 with another source.
   */
  public static int getMaxLines(boolean simpleTemp, boolean current) {
    WeatherProvider source = WeatherConfig.requireInstance().getForecastSource();
    return current || !simpleTemp ? 4 : source == WeatherProvider.FORECAST_IO ? 2 : 3;
  }

  /**
   * Needs the placeInfo field set first. The data-source prompt outranks weather alerts, and
   * tapping it stores the preference so it is not offered again.
   */
  private void updateAlertView(final WeatherInfo forecast) {
    // The preference defaults to false, so an unknown place keeps getting the prompt until the
    // first tap.
    if (placeInfo.isUnknownPlace()
        && !PrefsHelper.getInstance().getBoolean("prefPickDataSource", false)) {
      mFrameAlert.setVisibility(View.VISIBLE);
      mFrameAlert.setOnClickListener(new OnClickListener() {
        public void onClick(View view) {
          DataSourceActivity.launchActivity(context, DataSourceActivity.class);
          // The banner is hidden at once instead of waiting for the next bind().
          PrefsHelper.getInstance().setBoolean("prefPickDataSource", true);
          mFrameAlert.setVisibility(View.GONE);
        }
      });
    } else {
      // A null or empty list hides the banner; the list is captured so a later tap opens the
      // alerts of this bind.
      final ArrayList alerts = forecast.getAlerts();
      if (alerts != null && alerts.size() > 0) {
        mFrameAlert.setVisibility(View.VISIBLE);
        mFrameAlert.setOnClickListener(new OnClickListener() {
          public void onClick(View view) {
            AlertActivity.launch(context, alerts);
          }
        });
      } else {
        mFrameAlert.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Compact variant: 2 only for a non-current, simpleTemp view on FORECAST_IO, else 3; unlike
   * getMaxLines() it never returns 4.
   */
  public static int getMaxLinesCompact(boolean simpleTemp, boolean current) {
    WeatherProvider source = WeatherConfig.requireInstance().getForecastSource();
    return !current && simpleTemp && source == WeatherProvider.FORECAST_IO ? 2 : 3;
  }

  /**
   * Fits the photo into the height left after the info block and the width left after the default
   * padding on both sides, and caps the full-info lines first.
   */
  private void layoutStock(int width, int height, boolean simpleTemp, boolean current) {
    mTvFullInfo.setMaxLines(getMaxLines(simpleTemp, current));
    int imageHeight = height - DisplaySettings.getInstance().getInfoHeight();
    int padding = resources.getDimensionPixelSize(R.dimen.default_padding);
    int imageWidth = width - (padding * 2);

    // E.g. width 1080, padding 16, height 1500, info height 600: the area is 1048 wide and 900
    // tall, so frame and image get fixed 1048x900 params with aspect ratio off; an area at least
    // as tall as wide keeps the view's own aspect ratio instead.
    if (imageHeight < imageWidth) {
      LinearLayout.LayoutParams adjustedStockHolderParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
      mFrameStock.setLayoutParams(adjustedStockHolderParams);
      mIvStock.setAspectRatioEnabled(false);

      FrameLayout.LayoutParams adjustedParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
      mIvStock.setLayoutParams(adjustedParams);
    } else {
      mIvStock.setAspectRatioEnabled(true);
    }
  }

  /**
   * Reads the current point and the first two daily points, so the daily list needs at least two
   * entries or get(1) throws. Date and place come from the placeInfo field while the title uses
   * the parameter; bind() passes the same object to both.
   */
  private void bindWeatherText(final PlaceInfo placeInfo, WeatherInfo forecast) {
    DataPoint current = forecast.getCurrently().getDataPoint();
    DataPoint day1 = forecast.getDaily().getDataPoints().get(0);
    DataPoint day2 = forecast.getDaily().getDataPoints().get(1);
    mTvCurrentTemp.setText(WeatherTextFormatter.getInstance().formatTemperature(current.getDewPoint()));

    mTvCurrentTempMax.setText(WeatherTextFormatter.getInstance().formatTemperatureValue(day1.getPrecipAccumulation()));
    mTvCurrentTempMin.setText(WeatherTextFormatter.getInstance().formatTemperatureValue(day1.getPrecipProbability()));

    mTvDate.setText(DateFormatter.formatDate(System.currentTimeMillis(), this.placeInfo.getTimezone(),
        WeatherApplication.currentLocale));
    String summary = current.getIcon();

    // A null or empty icon string shows N/A.
    if (!TextUtils.isEmpty(summary)) {
      mTvShortInfo.setText(summary);
    } else {
      mTvShortInfo.setText("N/A");
    }

    String title =
        WeatherTextFormatter.getInstance().formatForecastTitle(placeInfo, day1, day2);

    // An empty title leaves the previous text in place rather than clearing it.
    if (!TextUtils.isEmpty(title)) {
      mTvFullInfo.setText(title);
    }

    if (!TextUtils.isEmpty(this.placeInfo.getName())) {
      mTvPlace.setText(this.placeInfo.getName());
    } else {
      mTvPlace.setText("N/A");
    }
  }

  /**
   * Starts the stock photo load unless ignoreBindStock is set or there is no current point. The
   * spinner shown here is hidden by whichever callback arrives. On failure it logs the stock name
   * and falls back to the forecast image, whose callbacks only hide the spinner; both paths
   * recolor through setColorPalette().
   */
  private void loadStockImage(WeatherInfo forecast) {
    final DataPoint point = forecast.getCurrently().getDataPoint();

    boolean ignore = getIgnoreBindStock();

    if (!ignore && point != null) {
      final DataPoint daily = forecast.getDaily().getDataPoints().get(0);

      mStockLoading.show();

      // The same corner radius is reused by the fallback load.
      final int radius = context.getResources().getDimensionPixelSize(R.dimen.stock_radius);
      ImageLoader.showStockImage(context, placeInfo, point, daily,
              mIvStock, radius, new ColorCallback() {
                @Override
                public void onColor(int color) {
                  setColorPalette(color);
                }
              }, new StockImageCallback() {
                @Override
                public void onStockImage(final Stock stock, Bitmap bitmap) {
                  // Kept for evictStock().
                  CurrentlyView.this.stock = stock;
                  hideLoading();
                  // The credit line appears only when the stock has a non-empty author name.
                  if (!TextUtils.isEmpty(stock.getAuthorName())) {
                    setAuthor(stock.getAuthorName());
                    mTvAuthor.setVisibility(View.VISIBLE);
                  } else {
                    mTvAuthor.setVisibility(View.GONE);
                  }

                  // The listener is set even when the credit is hidden; a tap opens the author URL
                  // with an ACTION_VIEW intent.
                  mTvAuthor.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stock.getAuthorUrl()));
                      context.startActivity(intent);
                    }
                  });
                }

                @Override
                public void onStock(Stock stock) {
                  hideLoading();
                  // A null stock or empty name logs an empty name instead of failing.
                  String name = stock != null && !TextUtils.isEmpty(stock.getStock()) ? stock.getStock() : "";
                  Logger.log("onFailed", "loadStockLarge:" + name);

                  // fall back to the forecast image
                  ImageLoader.showForecastImage(placeInfo, point, mIvStock, radius,
                          new ColorCallback() {
                            @Override
                            public void onColor(int color) {
                              setColorPalette(color);
                            }
                          }, new StockImageCallback() {
                            @Override
                            public void onStock(Stock stock) {
                              mStockLoading.hide();
                            }

                            @Override
                            public void onStockImage(Stock stock, Bitmap bitmap) {
                              mStockLoading.hide();
                            }
                          });
                }

              }

      );
    }
  }

  private void hideLoading() {
    mStockLoading.hide();
  }

  /**
   * Builds an HTML credit from the photo_by string and the underlined name; the name is
   * HTML-escaped, so characters such as < or & show as text, not markup.
   */
  private void setAuthor(String name) {
    String source = context.getString(R.string.photo_by) + " <u>" + TextUtils.htmlEncode(name) + "</u>";
    mTvAuthor.setText(Html.fromHtml(source));
  }

  /**
   * Applies the photo's color to the four temperature texts and makes them visible. Fade-ins run
   * only while the main temperature text is INVISIBLE, so once the views are made VISIBLE below,
   * later calls just recolor. Each view gets its own Animation loaded from the resource.
   */
  private void setColorPalette(int color) {
    mTvCurrentTemp.setTextColor(color);

    mTvCurrentTempMax.setTextColor(color);
    mTvCurrentTempMin.setTextColor(color);
    mTvCurrentSlash.setTextColor(color);
    if (mTvCurrentTemp.getVisibility() == View.INVISIBLE) {
      Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
      mTvCurrentTemp.startAnimation(fadeIn);

      Animation fadeIn1 = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
      mTvCurrentTempMax.startAnimation(fadeIn1);

      Animation fadeIn2 = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
      mTvCurrentTempMin.startAnimation(fadeIn2);

      Animation fadeIn3 = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
      mTvCurrentSlash.startAnimation(fadeIn3);
    }

    mTvCurrentSlash.setVisibility(View.VISIBLE);
    mTvCurrentTemp.setVisibility(View.VISIBLE);
    mTvCurrentTempMax.setVisibility(View.VISIBLE);
    mTvCurrentTempMin.setVisibility(View.VISIBLE);
  }

  /**
   * Gives the card the full size, then lays out the photo in that height minus the home action bar
   * size. E.g. height 1600 with a 112-pixel bar leaves 1488 for layoutStock().
   */
  public void setDimensions(int width, int height, boolean simpleTemp, boolean current) {
    setLayoutParams(new LinearLayout.LayoutParams(width, height));
    int actionBarSize = resources.getDimensionPixelSize(R.dimen.actionBarSizeHome);
    layoutStock(width, height - actionBarSize, simpleTemp, current);
  }

  /**
   * Shows an image from any Uri with the same spinner and recoloring as bind(). The stock field is
   * not updated, so evictStock() still targets the last stock from bind().
   */
  public void loadStock(Uri uri, final boolean fromMarker) {
    mStockLoading.show();

    int radius = resources.getDimensionPixelSize(R.dimen.stock_radius);
    ImageLoader.showImage(mIvStock, radius, uri, new ColorCallback() {
      @Override
      public void onColor(int color) {
        setColorPalette(color);
      }
    }, new StockImageCallback() {
      @Override
      public void onStockImage(Stock stock, Bitmap bitmap) {
        mStockLoading.hide();
        // For a marker image the credit shows the saved user name; the credit's visibility is left
        // as it was.
        if (fromMarker) {
          String name = WeatherPreferences.getInstance().getUserName();
          setAuthor(name);
        } else {
          // Non-marker images have no credit line.
          mTvAuthor.setVisibility(View.GONE);
        }
      }

      @Override
      public void onStock(Stock stock) {
        mStockLoading.hide();
      }
    });
  }

  /**
   * placeInfo must be stored first because the photo load, the texts and the banner all read the
   * field. The photo is only requested here; its callbacks may run after the texts are filled.
   */
  public void bind(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
    this.placeInfo = placeInfo;
    loadStockImage(weatherInfo);

    bindWeatherText(placeInfo, weatherInfo);
    updateAlertView(weatherInfo);
  }

  public boolean getIgnoreBindStock() {
    return ignoreBindStock;
  }

  public void setIgnoreBindStock(boolean ignoreBindStock) {
    this.ignoreBindStock = ignoreBindStock;
  }

  /**
   * Lets go of the shown image.
   */
  public void release() {
    mIvStock.setController(null);
  }

  /**
   * Removes the last stock image from Fresco's memory cache by its URL; does nothing before a
   * stock has arrived. The disk cache is not touched.
   */
  public void evictStock() {
    if (stock != null) {
      com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(stock.getStock()));
    }
  }

  /**
   * This card has no group header.
   */
  @Override
  public String getGroupTitle() {
    return null;
  }

  public ImageView getIvCamera() {
    return mIvCamera;
  }

  public AspectRatioDraweeView getIvStock() {
    return mIvStock;
  }

  public AVLoadingIndicatorView getStockLoading() {
    return mStockLoading;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }
}
