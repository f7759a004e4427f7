/*
 * Holds one alert's title, description, two time values and a link as text. It is Serializable so
 * WeatherInfo can write its alert list into a Parcel. Description and uri have setters but no
 * getters.
 */
package vitaly.turina.weatherapi.model;

import java.io.Serializable;

public class Alert implements Serializable {
    private String title;
    private String description;
    private long time;
    private long expires;
    private String uri;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
