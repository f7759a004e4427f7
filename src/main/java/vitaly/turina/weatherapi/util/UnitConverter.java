/*
 * Static numeric helpers for display. They round values to whole numbers and convert speeds from
 * metres per second, temperatures between Celsius and Fahrenheit, and pressures from millibars.
 */
package vitaly.turina.weatherapi.util;

import vitaly.turina.weatherapi.model2.Symbols;

public class UnitConverter {

    /**
     * Math.round rounds halves upward, so 21.5 gives "22°" and -0.5 gives "0°".
     */
    public static String formatWithDegree(double temperature) {
        return String.valueOf((int) Math.round(temperature)) + Symbols.DEGREE;
    }

    public static String roundToString(double number) {
        return String.valueOf((int) Math.round(number));
    }

    /**
     * 1 m/s equals 3.6 km/h, so 10 m/s gives 36; msToKph uses the same factor.
     */
    public static double msToKmh(double value) {
        return value * 3.6;
    }

    public static double msToMph(double value) {
        return value * 2.23693629;
    }

    public static double msToKph(double value) {
        return value * 3.6;
    }

    /**
     * 212°F gives 100°C; celsiusToFahrenheit maps 100 back to 212.
     */
    public static double fahrenheitToCelsius(double temp) {
        return 5 * (temp - 32) / 9;
    }

    public static double celsiusToFahrenheit(double temp) {
        return 32 + 9 * temp / 5;
    }

    /**
     * Standard sea-level pressure of 1013.25 mbar gives about 29.92 inHg, 14.70 psi or 1.01325
     * bar.
     */
    public static double mbarToInHg(double value) {
        return value * 0.029529983071415973;
    }

    public static double mbarToPsi(double value) {
        return value * 0.0145037738007;
    }

    public static double mbarToBar(double value) {
        return value * 0.001;
    }
}
