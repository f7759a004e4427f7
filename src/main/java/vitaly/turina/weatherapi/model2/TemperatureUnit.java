/*
 * Temperature scale choice, matching UnitConverter's Celsius and Fahrenheit conversions.
 */
package vitaly.turina.weatherapi.model2;

public enum TemperatureUnit {

    TEMP_C,
    TEMP_F
}
