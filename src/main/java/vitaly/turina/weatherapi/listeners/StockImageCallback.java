/*
 * Two notifications: one with a Stock alone, and one with its image Bitmap.
 */
package vitaly.turina.weatherapi.listeners;

import android.graphics.Bitmap;

import vitaly.turina.weatherapi.model.Stock;

public interface StockImageCallback {
    void onStock(Stock stock);
    void onStockImage(Stock stock, Bitmap image);
}
