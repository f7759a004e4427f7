/*
 * Names the three air quality services a reading can come from.
 */
package vitaly.turina.weatherapi.airquality;

public enum AirQualitySource {
    AIR_VISUAL,
    AQICN,
    AIR_NOW
}
