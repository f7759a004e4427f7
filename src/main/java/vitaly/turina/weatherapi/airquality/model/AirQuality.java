/*
 * Holds one air quality reading, its index value and the source it came from, and can be passed
 * between components as an Android Parcel. The fields are written and read in one fixed order
 * (aqi, secondValue, source name), so the Parcel constructor and writeToParcel must change
 * together.
 */
package vitaly.turina.weatherapi.airquality.model;

import android.os.Parcel;
import android.os.Parcelable;

import vitaly.turina.weatherapi.airquality.AirQualitySource;

public class AirQuality implements Parcelable {
    private double aqi;
    private double secondValue;
    private AirQualitySource source;

    public AirQuality() {
    }

    protected AirQuality(Parcel in) {
        aqi = in.readDouble();
        secondValue = in.readDouble();
        String sourceString = in.readString();
        // valueOf needs the exact enum name written by writeToParcel; any other string throws
        // IllegalArgumentException.
        source = AirQualitySource.valueOf(sourceString);
    }

    public double getAqi() {
        return aqi;
    }

    public void setAqi(double aqi) {
        this.aqi = aqi;
    }

    public void setSource(AirQualitySource source) {
        this.source = source;
    }

    public AirQualitySource getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(aqi);
        dest.writeDouble(secondValue);
        // Writes the enum name, e.g. "AQICN", which the Parcel constructor turns back into the
        // constant.
        dest.writeString(source.toString());
    }

    public static final Creator<AirQuality> CREATOR = new Creator<AirQuality>() {
        @Override
        public AirQuality createFromParcel(Parcel in) {
            return new AirQuality(in);
        }

        @Override
        public AirQuality[] newArray(int size) {
            return new AirQuality[size];
        }
    };
}
