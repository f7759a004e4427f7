/*
 * Encodes a latitude and longitude as a geohash of precision characters. It halves the longitude
 * and latitude ranges in turn, starting with longitude, and records each choice as a bit. Every
 * five bits become one character through Geohash.base32Char; a precision of 0 gives an empty
 * string.
 */
package vitaly.turina.weatherapi.cache.geo;

import vitaly.turina.weatherapi.cache.geo.hash.Geohash;

public class GeoKey {
    private final String base32;

    public GeoKey(double latitude, double longitude, int precision) {
        double[] latRange = {-90.0, 90.0};
        double[] lngRange = {-180.0, 180.0};
        StringBuilder hash = new StringBuilder();
        boolean evenBit = true;
        int value = 0;
        for (int bit = 0; bit < precision * 5; bit++) {
            double[] range = evenBit ? lngRange : latRange;
            double coordinate = evenBit ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            value <<= 1;
            // A coordinate exactly on the midpoint goes to the upper half. For example, longitude
            // 10 against mid 0 gives bit 1 and narrows the range to 0..180.
            if (coordinate >= mid) {
                value |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            evenBit = !evenBit;
            if (bit % 5 == 4) {
                hash.append(Geohash.base32Char(value));
                value = 0;
            }
        }
        base32 = hash.toString();
    }

    public String toBase32() {
        return base32;
    }
}
