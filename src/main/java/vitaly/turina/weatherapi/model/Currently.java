/*
 * Wraps one DataPoint. getCurrent, getDataPoint and getData all return that same object, which is
 * null until setCurrent runs.
 */
package vitaly.turina.weatherapi.model;

import java.io.Serializable;

public class Currently implements Serializable {
    private DataPoint current;

    public DataPoint getCurrent() {
        return current;
    }

    public DataPoint getDataPoint() {
        return current;
    }

    public DataPoint getData() {
        return current;
    }

    public void setCurrent(DataPoint current) {
        this.current = current;
    }
}
