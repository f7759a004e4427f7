/*
 * Describes a saved place by id, name, coordinates, time zone and last update time, and can be
 * passed between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the six fields in the same order and with the same types, because a Parcel carries no field
 * names.
 */
package vitaly.turina.weatherapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

public class PlaceInfo implements Parcelable {
    private String placeId;
    private String name;
    private double latitude;
    private double longitude;
    private String timezone;
    private long lastUpdate;

    public PlaceInfo() {
    }

    protected PlaceInfo(Parcel in) {
        placeId = in.readString();
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        timezone = in.readString();
        lastUpdate = in.readLong();
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTimezone() {
        // A null time zone falls back to the device's default zone id on each call, while the
        // field itself stays null.
        return timezone != null ? timezone : TimeZone.getDefault().getID();
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public boolean hasCoordinates() {
        // Both values exactly zero read as no coordinates, so a place at 0,0 counts as missing
        // them; latitude 0 with longitude 12.5 counts as having them.
        return latitude != 0 || longitude != 0;
    }

    public boolean isUnknownPlace() {
        // Comparing from the literal side means a null placeId yields false instead of a
        // NullPointerException.
        return "-1".equals(placeId);
    }

    public boolean isNotificationPlace() {
        return isUnknownPlace();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeId);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // Writes the raw field rather than getTimezone, so a null zone stays null after the round
        // trip.
        dest.writeString(timezone);
        dest.writeLong(lastUpdate);
    }

    public static final Creator<PlaceInfo> CREATOR = new Creator<PlaceInfo>() {
        @Override
        public PlaceInfo createFromParcel(Parcel in) {
            return new PlaceInfo(in);
        }

        @Override
        public PlaceInfo[] newArray(int size) {
            return new PlaceInfo[size];
        }
    };
}
