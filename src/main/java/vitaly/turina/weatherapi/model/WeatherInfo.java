/*
 * Bundles current conditions, daily and hourly forecasts and the alert list so they travel as one
 * Parcelable. Each part is written with Java serialization, so the nested DataPoint, Alert and
 * list objects go through their Serializable form.
 */
package vitaly.turina.weatherapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WeatherInfo implements Parcelable {
    private Currently currently;
    private Daily daily;
    private Hourly hourly;
    private ArrayList<Alert> alerts;

    public WeatherInfo() {
    }

    @SuppressWarnings("unchecked")
    protected WeatherInfo(Parcel in) {
        // Reads in the exact order writeToParcel writes. Reordering either side hands each cast
        // the wrong object and throws ClassCastException. A part that was null when written comes
        // back null.
        currently = (Currently) in.readSerializable();
        daily = (Daily) in.readSerializable();
        hourly = (Hourly) in.readSerializable();
        // readSerializable returns Serializable, so the list's element type cannot be checked at
        // run time; the suppression covers this cast.
        alerts = (ArrayList<Alert>) in.readSerializable();
    }

    public Currently getCurrently() {
        return currently;
    }

    public void setCurrently(Currently currently) {
        this.currently = currently;
    }

    public Daily getDaily() {
        return daily;
    }

    public void setDaily(Daily daily) {
        this.daily = daily;
    }

    public Hourly getHourly() {
        return hourly;
    }

    public void setHourly(Hourly hourly) {
        this.hourly = hourly;
    }

    public ArrayList<Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(ArrayList<Alert> alerts) {
        this.alerts = alerts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(currently);
        dest.writeSerializable(daily);
        dest.writeSerializable(hourly);
        dest.writeSerializable(alerts);
    }

    public static final Creator<WeatherInfo> CREATOR = new Creator<WeatherInfo>() {
        @Override
        public WeatherInfo createFromParcel(Parcel in) {
            return new WeatherInfo(in);
        }

        @Override
        public WeatherInfo[] newArray(int size) {
            return new WeatherInfo[size];
        }
    };
}
