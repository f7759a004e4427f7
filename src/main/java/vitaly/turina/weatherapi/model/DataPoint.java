/*
 * Holds the values of one forecast point, set field by field. It is Serializable and travels
 * inside Currently, Daily and Hourly when WeatherInfo is parceled. The time, sunrise and sunset
 * setters take seconds and keep milliseconds. Several text getters return a field whose name
 * differs from the getter's, as noted at each.
 */
package vitaly.turina.weatherapi.model;

import java.io.Serializable;

public class DataPoint implements Serializable {
    /**
     * Milliseconds, after setTime scales its seconds argument.
     */
    private long time;
    private String icon;
    private String summary;
    private double dewPoint;
    private double humidity;
    private double pressure;
    private double windSpeed;
    private double cloudCover;
    private double nearestStormDistance;
    private double windBearing;
    private double visibility;
    private double uvIndex;
    private double temperature;
    private double precipIntensityMax;
    private double ozone;
    private double apparentTemperature;
    private double precipAccumulation;
    private double precipProbability;
    /**
     * Sunrise and sunset are kept in milliseconds, as their setters scale them.
     */
    private long sunriseTime;
    private long sunsetTime;
    private double moonPhase;
    private double precipIntensity;
    private long windGustTime;
    private long precipIntensityMaxTime;
    private double temperatureMin;
    private long apparentTemperatureMin;
    private double temperatureMax;
    private long apparentTemperatureMax;
    private String precipType;
    private String timezone;
    private String units;
    private String dailySummary;

    public long getTime() {
        return time;
    }

    /**
     * Takes seconds and stores milliseconds, so getTime is in the same unit as
     * System.currentTimeMillis: setTime(60) makes getTime() return 60000.
     */
    public void setTime(long epochSeconds) {
        this.time = epochSeconds * 1000;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the icon field, the same value getIcon gives.
     */
    public String getDescription() {
        return icon;
    }

    /**
     * Also returns the icon field.
     */
    public String getDaySummary() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getDewPoint() {
        return dewPoint;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public double getHumidity() {
        return humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getCloudCover() {
        return cloudCover;
    }

    public void setCloudCover(double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public double getNearestStormDistance() {
        return nearestStormDistance;
    }

    public void setNearestStormDistance(double nearestStormDistance) {
        this.nearestStormDistance = nearestStormDistance;
    }

    public double getWindBearing() {
        return windBearing;
    }

    public void setWindBearing(double windBearing) {
        this.windBearing = windBearing;
    }

    public double getVisibility() {
        return visibility;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public double getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(double uvIndex) {
        this.uvIndex = uvIndex;
    }

    /**
     * Narrows the stored double to float, so digits beyond float's roughly seven significant
     * digits are lost.
     */
    public float getTemperature() {
        return (float) temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setPrecipIntensityMax(double precipIntensityMax) {
        this.precipIntensityMax = precipIntensityMax;
    }

    public void setOzone(double ozone) {
        this.ozone = ozone;
    }

    public void setApparentTemperature(double apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public double getPrecipAccumulation() {
        return precipAccumulation;
    }

    public void setPrecipAccumulation(double precipAccumulation) {
        this.precipAccumulation = precipAccumulation;
    }

    public double getPrecipProbability() {
        return precipProbability;
    }

    public void setPrecipProbability(double precipProbability) {
        this.precipProbability = precipProbability;
    }

    public long getSunriseTime() {
        return sunriseTime;
    }

    /**
     * Uses the same seconds-to-milliseconds rule as setTime: 3600 becomes 3600000.
     */
    public void setSunriseTime(long epochSeconds) {
        this.sunriseTime = epochSeconds * 1000;
    }

    public long getSunsetTime() {
        return sunsetTime;
    }

    /**
     * Takes seconds and stores milliseconds, as for sunrise.
     */
    public void setSunsetTime(long epochSeconds) {
        this.sunsetTime = epochSeconds * 1000;
    }

    public void setMoonPhase(double moonPhase) {
        this.moonPhase = moonPhase;
    }

    public void setPrecipIntensity(double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    /**
     * Unlike the time setters above, this keeps the value exactly as given, with no scaling to
     * milliseconds.
     */
    public void setWindGustTime(long windGustTime) {
        this.windGustTime = windGustTime;
    }

    /**
     * Stored unscaled, like windGustTime.
     */
    public void setPrecipIntensityMaxTime(long precipIntensityMaxTime) {
        this.precipIntensityMaxTime = precipIntensityMaxTime;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    /**
     * The parameter and field are long, so only whole numbers fit; a double argument needs an
     * explicit cast, which drops the fraction.
     */
    public void setApparentTemperatureMin(long apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    /**
     * Also long, with the same whole-number limit as the minimum.
     */
    public void setApparentTemperatureMax(long apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    /**
     * Returns the precipitation type string stored by setPrecipType.
     */
    public String getDaySummaryMetric() {
        return precipType;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    /**
     * Returns the timezone string stored by setTimezone.
     */
    public String getNightSummary() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Returns the units string stored by setUnits.
     */
    public String getNightSummaryMetric() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setDailySummary(String dailySummary) {
        this.dailySummary = dailySummary;
    }
}
