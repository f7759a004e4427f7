/*
 * Units in which a speed value can be expressed.
 */
package vitaly.turina.weatherapi.model2;

public enum SpeedUnit {

    KPH,
    MPH,
    KMH,
    MS,
    FTS
}
