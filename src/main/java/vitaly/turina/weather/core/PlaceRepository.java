/*
 * Stores saved places in a single SQLite table and converts rows to PlaceInfo objects.
 * getInstance(Context) creates the shared instance; the no-argument getInstance returns it, or
 * null before that call. One database handle, opened in the constructor, serves every query and
 * write. getPlaces adds and saves a "-1" current-location row whenever the table has no unknown
 * place.
 */
package vitaly.turina.weather.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import vitaly.turina.weatherapi.model.PlaceInfo;

public class PlaceRepository extends SQLiteOpenHelper {
    private Context context;
    public static PlaceRepository instance;
    private SQLiteDatabase database;

    /**
     * Order matters: toPlaceInfo reads these columns by index, 0 to 5.
     */
    private static String[] columns = new String[]{"placeId", "placeName", "latitude", "longitude", "timeZone", "createAt"};

    private static final String TABLE_PLACE_INFO = "placeInfoTb";

    public static PlaceRepository getInstance() {
        return instance;
    }

    public static PlaceRepository getInstance(Context context) {
        if (instance == null) {
            instance = new PlaceRepository(context);
        }
        return instance;
    }

    public PlaceRepository(Context context) {
        super(context, "projectW.db", null, 1);
        database = getReadableDatabase();
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        // placeId has no declared type but is the primary key, so ids are unique, and savePlace
        // relies on that to replace rows.
        stringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_PLACE_INFO).append(" ( ")
                .append("placeId").append(" PRIMARY KEY, ")
                .append("placeName").append(" TEXT, ")
                .append("latitude").append(" TEXT, ")
                .append("longitude").append(" TEXT, ")
                .append("timeZone").append(" TEXT, ")
                .append("createAt").append(" TEXT ")
                .append(" ) ");
        db.execSQL(stringBuilder.toString());
    }

    private PlaceInfo toPlaceInfo(Cursor cursor) {
        PlaceInfo placeInfo = new PlaceInfo();
        placeInfo.setPlaceId(cursor.getString(0));
        placeInfo.setName(cursor.getString(1));
        // Coordinates sit in TEXT columns and are parsed back, so a stored 0.0 reads as "0.0" and
        // parses to 0.0; a null coordinate throws here.
        placeInfo.setLatitude(Double.parseDouble(cursor.getString(2)));
        placeInfo.setLongitude(Double.parseDouble(cursor.getString(3)));
        placeInfo.setTimezone(cursor.getString(4));
        // createAt holds the time of the latest savePlace in milliseconds, not the first insert,
        // because a replace rewrites it.
        placeInfo.setLastUpdate(Long.valueOf(cursor.getString(5)));
        return placeInfo;
    }

    /**
     * Close errors are printed and swallowed, so a finally block never throws from here.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public PlaceInfo findPlace(String placeId) {
        Cursor mCursor = null;
        try {
            mCursor = database.query(TABLE_PLACE_INFO, columns, " placeId =? ", new String[]{placeId}, null, null, null);
            // Only the first matching row is read; the finally block closes the cursor even after
            // this return.
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                return toPlaceInfo(mCursor);
            }

        } finally {
            closeCursor(mCursor);
        }
        return null;
    }

    public void savePlace(PlaceInfo placeInfo) {
        ContentValues placeValue = new ContentValues();

        placeValue.put("placeId", placeInfo.getPlaceId());
        placeValue.put("placeName", placeInfo.getName());
        placeValue.put("latitude", placeInfo.getLatitude());
        placeValue.put("longitude", placeInfo.getLongitude());
        placeValue.put("timeZone", placeInfo.getTimezone());
        placeValue.put("createAt", System.currentTimeMillis());

        // CONFLICT_REPLACE makes this an upsert: saving an existing placeId deletes the old row
        // and inserts the new values.
        database.insertWithOnConflict(TABLE_PLACE_INFO, null, placeValue, SQLiteDatabase.CONFLICT_REPLACE);
    }


    public ArrayList<PlaceInfo> getPlaces() {
        Cursor mCursor = null;
        PlaceInfo place;
        ArrayList<PlaceInfo> places = new ArrayList<>();
        boolean isCurrentLocationFound=false;
        try {
            mCursor = database.query(TABLE_PLACE_INFO, columns, null, null, null, null, null);
            if (mCursor != null && mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    place = toPlaceInfo(mCursor);
                    // Unknown places go to index 0 so the current location leads the list; other
                    // rows keep query order.
                    if(place.isUnknownPlace()){
                        isCurrentLocationFound = true;
                        places.add(0,place);
                    }else{
                        places.add(place);
                    }
                }
            }
        } finally {
            closeCursor(mCursor);
        }
        // When no unknown place was found, a "-1" entry with coordinates 0,0 and no name is saved
        // and appended at the end of the list.
        if(places.size()== 0 || !isCurrentLocationFound){
            PlaceInfo currentPlace = new PlaceInfo();
            currentPlace.setPlaceId("-1");
            currentPlace.setLatitude(0);
            currentPlace.setLongitude(0);
            savePlace(currentPlace);
            places.add(currentPlace);
        }
        return places;
    }


    public void deletePlace(String placeId) {
        database.delete(TABLE_PLACE_INFO, " placeId =? ", new String[]{placeId});
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
