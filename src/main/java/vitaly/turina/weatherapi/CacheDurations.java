package vitaly.turina.weatherapi;

/**
 * Durations in milliseconds, and the minimum distance in metres
 */
class CacheDurations {
    /**
     * Not final; WeatherConfig copies these values as its defaults when constructed.
     */
    public static int TEN_MINUTES_MS = 10 * 60 * 1000;
    public static int THIRTY_MINUTES_MS = 30 * 60 * 1000;
    public static int MIN_DISTANCE_METERS = 2000;
}
