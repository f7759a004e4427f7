/*
 * Maps a 5-bit value from 0 to 31 to its geohash base32 character, and throws
 * IllegalArgumentException for any other value.
 */
package vitaly.turina.weatherapi.cache.geo.hash;

public class Geohash {

    public static char base32Char(int value) {
        if (value < 0 || value >= BASE32_CHARS.length()) {
            throw new IllegalArgumentException("Not a valid base32 value: " + value);
        }
        return BASE32_CHARS.charAt(value);
    }

    /** The characters used in Geohash strings */
    private static final String BASE32_CHARS = "0123456789bcdefghjkmnpqrstuvwxyz";
}
