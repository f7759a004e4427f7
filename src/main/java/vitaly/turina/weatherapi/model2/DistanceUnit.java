/*
 * Units for expressing distances: kilometres or miles.
 */
package vitaly.turina.weatherapi.model2;

public enum DistanceUnit {

    KM,
    MI
}
