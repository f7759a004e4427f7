/*
 * Declares an empty class with no fields or methods.
 */
package vitaly.turina.weather.util;

public class Placeholder {
}
