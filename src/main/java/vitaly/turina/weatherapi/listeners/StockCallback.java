/*
 * Notified with a place's loaded Stock, or with null when loading fails.
 */
package vitaly.turina.weatherapi.listeners;

import vitaly.turina.weatherapi.model.Stock;

public interface StockCallback {

    void onStock(Stock stock);
}
