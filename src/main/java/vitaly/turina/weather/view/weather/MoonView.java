/*
 * Shows three moon cards: today's phase, the first new or full moon found after today, and then
 * the next opposite phase. showMoons scans day by day, up to 60 days ahead in the place's time
 * zone, and uses MoonPhase values to choose the days shown. bindMoonDay fills each card's date,
 * moon drawing and label. moonViews is filled in onFinishInflate in card order, so showMoons works
 * only after inflation has completed.
 */
package vitaly.turina.weather.view.weather;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import vitaly.turina.weather.R;
import vitaly.turina.weather.WeatherApplication;
import vitaly.turina.weather.view.weather.moon.Moon;
import vitaly.turina.weather.view.weather.moon.MoonPhase;
import vitaly.turina.weatherapi.ForecastPack;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.util.DateFormatter;

public class MoonView extends BaseView {
  @BindView(R.id.moonView1) View mMoonView1;
  @BindView(R.id.moonView2) View mMoonView2;
  @BindView(R.id.moonView3) View mMoonView3;

  /**
   * Index 0 is today's card, 1 is the first phase found, and 2 is the opposite phase after it.
   */
  private ArrayList<View> moonViews = new ArrayList<>();

  public MoonView(Context context) {
    super(context);
  }

  public MoonView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MoonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public String getGroupTitle() {
    return getResources().getString(R.string.moon);
  }

  private int getMoonColor() {
    // PACK_2 gets its own moon colour resource, and every other pack uses the default one.
    return WeatherConfig.requireInstance().getPack() == ForecastPack.PACK_2 ? R.color.moonColor_pack_2 : R.color.moonColor;
  }

  /**
   * Looks up the card's children, then sets the colour and the calendar on the Moon view before
   * labelling the card. Index 0 shows Today and the Moon's own phase name. Other indexes show the
   * day and month. They label only values within ±1 as a new moon and values at or beyond ±99 as a
   * full moon. Every bound card is made visible.
   */
  private void bindMoonDay(PlaceInfo placeInfo, View moonView, Calendar calendar, int index) {
    TextView tvDate = (TextView) moonView.findViewById(R.id.tvDate);
    Moon moon = (Moon) moonView.findViewById(R.id.moon);
    moon.setMoonColor(ContextCompat.getColor(context, getMoonColor()));
    TextView tvMoonInfo = (TextView) moonView.findViewById(R.id.tvMoonInfo);
    moon.setCalendar(calendar);

    if (index == 0) {
      tvDate.setText(R.string.today);
      tvMoonInfo.setText(moon.getPhaseNameRes());
    } else {
      tvDate.setText(DateFormatter.formatDayMonth(calendar.getTimeInMillis(), placeInfo.getTimezone(), WeatherApplication.currentLocale));

      // Example: a phase of -0.6 falls in the first range and gets the new-moon label, 99.2 gets
      // the full-moon label, and a value such as 50 sets no label here.
      if (-1 <= moon.getMoonPhase() && moon.getMoonPhase() <= 1) tvMoonInfo.setText(R.string.moon_new_moon);
      else if (moon.getMoonPhase() <= -99 || moon.getMoonPhase() >= 99) tvMoonInfo.setText(R.string.moon_full);
    }

    moonView.setVisibility(VISIBLE);
  }

  public void showMoons(PlaceInfo placeInfo, WeatherInfo weatherInfo) {
    // viewIndex is the next card to fill: 1 while looking for the first new or full moon, 2 after
    // that. afterNewMoon records which of the two was found, so the search for card 2 looks for
    // the opposite phase.
    int viewIndex = 1;
    boolean afterNewMoon = false;

    // сегодня
    Calendar today = Calendar.getInstance(TimeZone.getTimeZone(placeInfo.getTimezone()));
    bindMoonDay(placeInfo, moonViews.get(0), today, 0);

    // c starts at the current instant. If 60 passes go by without a second match, the method ends
    // without touching card 2.
    GregorianCalendar c = new GregorianCalendar();
    c.setTimeZone(TimeZone.getTimeZone(placeInfo.getTimezone()));
    // c is advanced at the top of each loop pass. The first day examined is therefore tomorrow,
    // and the last is day 60.

    // ищем ближайшее новолуние или полнолуние, затем следующую противоположную фазу

    for (int day = 0; day < 60; day++) {
      c.add(Calendar.DATE, 1);

      // Each day gets its own Calendar in the place's zone, carrying c's instant. The object
      // handed to MoonPhase and bindMoonDay is therefore never the one the loop keeps advancing.
      Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(placeInfo.getTimezone()));
      calendar.setTimeInMillis(c.getTimeInMillis());
      MoonPhase phase = new MoonPhase(calendar);
      double moonPhase = phase.getIllumination();

      // Because && binds tighter than ||, the test below matches the ±1 band or either extreme.
      // Example: day 3 reads 0.7, so card 1 gets that day, viewIndex becomes 2 and afterNewMoon is
      // true.
      if (viewIndex == 1) {
        // ищем новолуние или полнолуние
        if (-1 <= moonPhase && moonPhase <= 1 || moonPhase <= -99 || moonPhase >= 99) {
          bindMoonDay(placeInfo, moonViews.get(viewIndex), calendar, viewIndex);
          viewIndex++;

          if (-1 <= moonPhase && moonPhase <= 1)
            afterNewMoon = true;
          else
            afterNewMoon = false;
        }
      } else {
        // The second search uses tighter bands than the first: ±99.6 and ±0.4 instead of ±99 and
        // ±1. Card 2 is bound and the method returns on the first day inside the band. Example:
        // after a new moon, 99.4 is skipped and 99.7 matches.
        if (afterNewMoon) {
          // после новолуния ищем полнолуние
          if (moonPhase <= -99.6 || moonPhase >= 99.6) {
            bindMoonDay(placeInfo, moonViews.get(viewIndex), calendar, viewIndex);
            return;
          }
        } else {
          // после полнолуния ищем новолуние
          if (-0.4 <= moonPhase && moonPhase <= 0.4) {
            bindMoonDay(placeInfo, moonViews.get(viewIndex), calendar, viewIndex);
            return;
          }
        }
      }
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Order matters, because showMoons indexes cards by position: positions 0 to 2 must hold
    // moonView1 to moonView3.
    moonViews.add(mMoonView1);
    moonViews.add(mMoonView2);
    moonViews.add(mMoonView3);
  }
}
