/*
 * Checks GeoKey's base32 output against standard geohash cells, and that two points a few tens of
 * metres apart share a five-character cell.
 */
package vitaly.turina.weatherapi.cache.geo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoKeyTest {

    @Test
    public void encodesStandardGeohashCells() {
        // The third argument is the number of characters produced, 11 and 5 here.
        assertEquals("u4pruydqqvj", new GeoKey(57.64911, 10.40744, 11).toBase32());
        assertEquals("ezs42", new GeoKey(42.605, -5.603, 5).toBase32());
    }

    @Test
    public void nearbyPointsShareTheFiveCharacterCell() {
        // Both Paris points fall in cell u09tv, the cell the shared-cache path in
        // CacheFreshnessTest uses.
        assertEquals(new GeoKey(48.8566, 2.3522, 5).toBase32(), new GeoKey(48.8570, 2.3530, 5).toBase32());
        assertEquals("u09tv", new GeoKey(48.8566, 2.3522, 5).toBase32());
    }
}
