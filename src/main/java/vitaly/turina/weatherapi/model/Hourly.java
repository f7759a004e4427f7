/*
 * Holds a summary, an icon and a list of hourly DataPoints. Both list getters return the same list
 * object rather than a copy, and it stays null until setData is called.
 */
package vitaly.turina.weatherapi.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Hourly implements Serializable {
    private String summary;
    private String icon;
    private ArrayList<DataPoint> data;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<DataPoint> getData() {
        return data;
    }

    public ArrayList<DataPoint> getDataPoints() {
        return data;
    }

    public void setData(ArrayList<DataPoint> data) {
        this.data = data;
    }
}
