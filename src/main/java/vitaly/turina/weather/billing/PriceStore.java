/*
 * Keeps display prices by product id in one shared instance, created on first use. setPrice
 * replaces an earlier price for the same id, and getPrice gives null for an id never set.
 */
package vitaly.turina.weather.billing;

import java.util.HashMap;

public class PriceStore {
    private static PriceStore instance;
    private HashMap<String, String> prices = new HashMap<>();

    public static PriceStore getInstance() {
        if (instance == null) {
            instance = new PriceStore();
        }
        return instance;
    }

    public String getPrice(String sku) {
        return prices.get(sku);
    }

    public void setPrice(String sku, String price) {
        prices.put(sku, price);
    }
}
