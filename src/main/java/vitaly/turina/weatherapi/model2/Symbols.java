/*
 * Single-character string constants; UnitConverter appends DEGREE to rounded temperatures.
 */
package vitaly.turina.weatherapi.model2;

public class Symbols {

    public static final String DEGREE = Character.toString((char) 176); // ° symbol
    public static final String EXTRA_SYMBOL = Character.toString((char) 149);
}
