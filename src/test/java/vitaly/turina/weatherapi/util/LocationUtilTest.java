/*
 * Checks LocationUtil.isBeyondDistance on two small moves from latitude 60, longitude 10.
 */
package vitaly.turina.weatherapi.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vitaly.turina.weatherapi.WeatherConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilTest {

    @Test
    public void aMoveCountsOnlyBeyondTwoKilometresAlongEitherAxis() {
        WeatherConfig.getInstance(RuntimeEnvironment.getApplication());
        // 0.03° of longitude at latitude 60 is about 111.2 × 0.03 × cos 60° ≈ 1.67 km, which is
        // under 2 km.
        assertFalse(LocationUtil.isBeyondDistance(60, 10, 60, 10.03));
        // 0.03° of latitude is about 3.34 km, which is over 2 km.
        assertTrue(LocationUtil.isBeyondDistance(60, 10, 60.03, 10));
    }
}
