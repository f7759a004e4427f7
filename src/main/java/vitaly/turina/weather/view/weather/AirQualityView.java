/*
 * Shows an air-quality index card. showQuality picks a label, summary and colour from the index
 * band and writes the rounded value. It credits the data source with a tappable underlined link
 * and positions a marker along a bar scaled from 0 to 500. A missing result or a non-positive
 * index only reveals the no-data view and returns, leaving the other fields as they were.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import vitaly.turina.weather.R;
import vitaly.turina.weatherapi.airquality.AirQualitySource;
import vitaly.turina.weatherapi.airquality.model.AirQuality;
import vitaly.turina.weatherapi.util.UnitConverter;

public class AirQualityView extends BaseView {
	@BindView(R.id.tvTitle)
	TextView mTvTitle;
	@BindView(R.id.tvSummary)
	TextView mTvSummary;
	@BindView(R.id.tvAirQuality)
	TextView mTvAirQuality;
	@BindView(R.id.noDataView)
	View mNoDataView;
	@BindView(R.id.viewProgress)
	View mViewProgress;
	@BindView(R.id.progress)
	View mProgress;
	@BindView(R.id.tvPowerBy)
	TextView mTvPowerBy;

	public AirQualityView(Context context) {
		super(context);
	}

	public AirQualityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AirQualityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Bands are below 50, below 100, below 150, below 200, below 300, and 300 or above, so for
	 * example 120 gets air_3. stringForAqi and summaryForAqi use the same thresholds, so changing
	 * a band means changing all three methods.
	 */
	private int colorForAqi(double aqi) {
		if (aqi < 50) {
			return R.color.air_1;
		} else if (aqi < 100) {
			return R.color.air_2;
		} else if (aqi < 150) {
			return R.color.air_3;
		} else if (aqi < 200) {
			return R.color.air_4;
		} else if (aqi < 300) {
			return R.color.air_5;
		} else {
			return R.color.air_6;
		}
	}

	private int stringForAqi(double aqi) {
		if (aqi < 50) {
			return R.string.air_good;
		} else if (aqi < 100) {
			return R.string.air_moderate;
		} else if (aqi < 150) {
			return R.string.air_unhealthy_for;
		} else if (aqi < 200) {
			return R.string.air_unhealthy;
		} else if (aqi < 300) {
			return R.string.air_very_unhealthy;
		} else {
			return R.string.air_hazardous;
		}
	}

	private int summaryForAqi(double aqi) {
		if (aqi < 50) {
			return R.string.air_good_summary;
		} else if (aqi < 100) {
			return R.string.air_moderate_summary;
		} else if (aqi < 150) {
			return R.string.air_unhealthy_for_summary;
		} else if (aqi < 200) {
			return R.string.air_unhealthy_summary;
		} else if (aqi < 300) {
			return R.string.air_very_unhealthy_summary;
		} else {
			return R.string.air_hazardous_summary;
		}
	}

	public void showQuality(AirQuality airQuality) {
		if (airQuality == null || airQuality.getAqi() <= 0) {
			mNoDataView.setVisibility(VISIBLE);
			return;
		}
		String powerBy;
		// Any source other than the two checked, including null, falls through to the third
		// credit.
		AirQualitySource source = airQuality.getSource();
		if (source == AirQualitySource.AIR_VISUAL) {
			powerBy = resources.getString(R.string.powered_by) + " <u>airvisual.com</u>";
			mTvPowerBy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent click = new Intent(Intent.ACTION_VIEW, Uri.parse("https://airvisual.com/"));
					context.startActivity(click);
				}
			});
		} else if (source == AirQualitySource.AIR_NOW) {
			powerBy = resources.getString(R.string.powered_by) + " <u>airnowapi.org</u>";
			mTvPowerBy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent click = new Intent(Intent.ACTION_VIEW, Uri.parse("http://airnowapi.org/"));
					context.startActivity(click);
				}
			});
		} else {
			powerBy = resources.getString(R.string.powered_by) + " <u>aqicn.org</u>";
			mTvPowerBy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent click = new Intent(Intent.ACTION_VIEW, Uri.parse("http://aqicn.org/"));
					context.startActivity(click);
				}
			});
		}
		// powerBy is HTML so that the domain shows underlined; tapping anywhere on the text view
		// opens the source's site.
		mTvPowerBy.setText(Html.fromHtml(powerBy));
		mTvAirQuality.setText(UnitConverter.roundToString(airQuality.getAqi()));
		final double aqi = airQuality.getAqi();
		final int color = android.support.v4.content.ContextCompat.getColor(context, colorForAqi(aqi));
		mTvTitle.setText(stringForAqi(aqi));
		mTvAirQuality.setTextColor(color);
		mTvSummary.setText(summaryForAqi(aqi));
		mNoDataView.setVisibility(GONE);

		// Values above 500 hide the marker; values of 0 or below never reach this point because of
		// the early return.
		if (aqi < 0 || aqi > 500) {
			mProgress.setVisibility(GONE);
		} else {
			mProgress.setVisibility(VISIBLE);
			// Posted so that the bar's width is read after layout has run; before that, getWidth()
			// can be 0.
			mProgress.post(new Runnable() {
				@Override
				public void run() {
					int parentWidth = mViewProgress.getWidth();
					int size = resources.getDimensionPixelSize(R.dimen.air_quality_progress);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
					params.gravity = Gravity.BOTTOM;
					// The left margin places the marker's centre at aqi/500 of the bar: a 1000 px
					// bar, an aqi of 150 and a 40 px marker give 300 - 20 = 280 px.
					params.setMargins((int) ((parentWidth * aqi / 500)) - size / 2, 0, 0, 0);
					mProgress.setLayoutParams(params);
				}
			});
		}
	}

	@Override
	public String getGroupTitle() {
		return context.getString(R.string.air_quality);
	}
}
