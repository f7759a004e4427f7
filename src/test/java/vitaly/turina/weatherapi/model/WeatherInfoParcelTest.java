/*
 * Writes a WeatherInfo and a PlaceInfo into one Parcel and reads them back in the same order. It
 * checks the current point, an hourly point, an alert and the place fields. The time set in
 * seconds, 1700000000, comes back in milliseconds, 1700000000000.
 */
package vitaly.turina.weatherapi.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherInfoParcelTest {

    @Test
    public void forecastAndPlaceSurviveAParcel() {
        DataPoint point = new DataPoint();
        point.setTime(1700000000L);
        point.setDewPoint(50.5);
        Currently currently = new Currently();
        currently.setCurrent(point);
        Hourly hourly = new Hourly();
        hourly.setData(new ArrayList<>(Collections.singletonList(point)));
        Alert alert = new Alert();
        alert.setTitle("Flood");
        WeatherInfo info = new WeatherInfo();
        info.setCurrently(currently);
        info.setHourly(hourly);
        info.setAlerts(new ArrayList<>(Collections.singletonList(alert)));
        PlaceInfo place = new PlaceInfo();
        place.setPlaceId("p1");
        place.setTimezone("Europe/Paris");
        place.setLatitude(48.85);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(info, 0);
        parcel.writeParcelable(place, 0);
        // Rewinding to position 0 is required before reading, and the reads must follow the write
        // order.
        parcel.setDataPosition(0);
        WeatherInfo infoBack = parcel.readParcelable(WeatherInfo.class.getClassLoader());
        PlaceInfo placeBack = parcel.readParcelable(PlaceInfo.class.getClassLoader());
        parcel.recycle();

        // getDataPoint and getDataPoints read back what was set through setCurrent and setData.
        assertEquals(1700000000000L, infoBack.getCurrently().getDataPoint().getTime());
        assertEquals(50.5, infoBack.getHourly().getDataPoints().get(0).getDewPoint(), 1e-9);
        assertEquals("Flood", infoBack.getAlerts().get(0).getTitle());
        assertEquals("Europe/Paris", placeBack.getTimezone());
        assertEquals(48.85, placeBack.getLatitude(), 1e-9);
    }
}
