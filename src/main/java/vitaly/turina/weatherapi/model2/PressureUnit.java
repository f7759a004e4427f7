/*
 * Pressure units, matching UnitConverter's conversions out of millibars.
 */
package vitaly.turina.weatherapi.model2;

public enum PressureUnit {

    MBAR,
    INHG,
    PSI,
    BAR
}
