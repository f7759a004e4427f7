package vitaly.turina.weather.drawing;

public class Logger {

    // Logging is a no-op.
    public static void log(String tag, String text) {
    }

    /**
     * Like the tag overload, it discards its arguments, so log calls have no effect.
     */
    public static void log(Class<?> clazz, String text) {
    }

}
