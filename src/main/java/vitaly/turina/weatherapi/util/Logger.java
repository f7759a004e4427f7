/*
 * Static logging hook taking a tag and message, called by HttpClient.
 */
package vitaly.turina.weatherapi.util;

public class Logger {

    public static void log(String tag, String message) {
    }
}
