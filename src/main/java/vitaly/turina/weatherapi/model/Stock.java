/*
 * Holds an image reference in three sizes, plus its author's name and link, as plain strings that
 * stay null until set.
 */
package vitaly.turina.weatherapi.model;

public class Stock {
    private String stock;
    private String stockThumb;
    private String stockSmall;
    private String authorName;
    private String authorUrl;

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStockThumb() {
        return stockThumb;
    }

    public void setStockThumb(String stockThumb) {
        this.stockThumb = stockThumb;
    }

    public String getStockSmall() {
        return stockSmall;
    }

    public void setStockSmall(String stockSmall) {
        this.stockSmall = stockSmall;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }
}
