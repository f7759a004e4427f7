/*
 * Checks the Celsius and Fahrenheit conversions and the degree formatting in UnitConverter.
 */
package vitaly.turina.weatherapi.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitConverterTest {

    @Test
    public void temperatureConversionsInvertEachOther() {
        assertEquals(212, UnitConverter.celsiusToFahrenheit(100), 1e-9);
        assertEquals(100, UnitConverter.fahrenheitToCelsius(212), 1e-9);
        // -40 reads the same on both scales, so the round trip must return it.
        assertEquals(-40, UnitConverter.fahrenheitToCelsius(UnitConverter.celsiusToFahrenheit(-40)), 1e-9);
    }

    @Test
    public void roundsHalfUpWithDegreeSign() {
        assertEquals("22\u00b0", UnitConverter.formatWithDegree(21.5));
        // Halves round upward, so -0.5 gives 0, not -1.
        assertEquals("0\u00b0", UnitConverter.formatWithDegree(-0.5));
    }
}
