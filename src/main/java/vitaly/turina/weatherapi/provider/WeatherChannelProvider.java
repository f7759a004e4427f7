/*
 * Turns the one JSON response for a location into a WeatherInfo with current, hourly and daily
 * data. buildUrl asks for imperial or metric units and a language taken from WeatherConfig. Each
 * parser reads the same configured temperature unit to choose its conversions, so the request and
 * the parsing must see the same config. Temperatures end up in Fahrenheit, distances in miles,
 * speeds in metres per second and pressure in hectopascals. parseWeather parses the daily block
 * before the current observation, because the first day's sunrise and sunset decide whether the
 * current icon is resolved as night. Every timestamp passes through parseTime.
 */
package vitaly.turina.weatherapi.provider;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherIconMapper;
import vitaly.turina.weatherapi.model.Currently;
import vitaly.turina.weatherapi.model.Daily;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.Hourly;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;
import vitaly.turina.weatherapi.model2.TemperatureUnit;
import vitaly.turina.weatherapi.util.Logger;
import vitaly.turina.weatherapi.util.UnitConverter;

/**
 * Relies on the optDouble, resolveIcon and nullIfNullString helpers of WeatherProvider; instances
 * are shared through getInstance.
 */
public class WeatherChannelProvider extends WeatherProvider {
    /**
     * Maps the configured language code to the code sent in the request. Most codes map to
     * themselves, but "in" becomes "id", and both "es-ES" and "es-419" become "es"; getLanguage
     * falls back to "en" for any code not listed.
     */
    public static HashMap<String,String> languageCodes = new HashMap<String,String>();

    static {
        languageCodes.put("en", "en");
        languageCodes.put("de", "de");
        languageCodes.put("hu", "hu");
        languageCodes.put("tr", "tr");
        languageCodes.put("zh-CN", "zh-CN");
        languageCodes.put("zh-TW", "zh-TW");
        languageCodes.put("fr", "fr");
        languageCodes.put("pt-PT", "pt-PT");
        languageCodes.put("pt-BR", "pt-BR");
        languageCodes.put("pl", "pl");
        languageCodes.put("ru", "ru");
        languageCodes.put("it", "it");
        languageCodes.put("ja", "ja");
        languageCodes.put("ar", "ar");
        languageCodes.put("hi", "hi");
        languageCodes.put("cs", "cs");
        languageCodes.put("es-ES", "es");
        languageCodes.put("ro", "ro");
        languageCodes.put("nl", "nl");
        languageCodes.put("ca", "ca");
        languageCodes.put("ko", "ko");
        languageCodes.put("uk", "uk");
        languageCodes.put("hr", "hr");
        languageCodes.put("sk", "sk");
        languageCodes.put("el", "el");
        languageCodes.put("sr", "sr");
        languageCodes.put("vi", "vi");
        languageCodes.put("fa-IR", "fa-IR");
        languageCodes.put("in", "id");
        languageCodes.put("fi", "fi");
        languageCodes.put("es-419", "es");
        languageCodes.put("da", "da");
    }

    /**
     * Filled on the first getInstance call and reused afterwards.
     */
    private static WeatherChannelProvider instance;
    @Override
    public String buildUrl(PlaceInfo placeInfo) {
        // Units and language are read from the current WeatherConfig on each call, so a config
        // change takes effect on the next URL built.
        return String.format(Locale.ENGLISH,
                "https://weather-proxy.example/api/weather/&format=json&units=%s&language=%s&geocode=%s,%s",
                getUnitCode(),getLanguage(), placeInfo.getLatitude(),placeInfo.getLongitude());
    }

    @Override
    public vitaly.turina.weatherapi.WeatherProvider getSource() {
        return vitaly.turina.weatherapi.WeatherProvider.THE_WEATHER_CHANNEL;
    }

    /**
     * Imperial responses already carry Fahrenheit and pass through unchanged; any other unit is
     * treated as Celsius and converted by UnitConverter.
     */
    private double toFahrenheit(double temperature, TemperatureUnit temperatureUnit) {
        return temperatureUnit == TemperatureUnit.TEMP_F ? temperature : UnitConverter.celsiusToFahrenheit(temperature );
    }

    private double toMiles(double distance, TemperatureUnit temperatureUnit) {
        // A metric distance of 10 becomes 10 * 0.621371192 = 6.21371192 miles; imperial values
        // pass through.
        return temperatureUnit == TemperatureUnit.TEMP_F ? distance : distance* 0.621371192;
    }

    private double toMetersPerSecond(double speed, TemperatureUnit temperatureUnit) {
        // Both branches convert to metres per second: an imperial 10 gives 4.4704, and a metric 36
        // gives about 10.0.
        return temperatureUnit == TemperatureUnit.TEMP_F ? speed* 0.44704 : speed* 0.277777778;
    }
    private double toHectopascals(double pressure, TemperatureUnit temperatureUnit) {
        // Imperial pressure is scaled, so 30.00 becomes about 1015.9; metric pressure is already
        // in hectopascals and is kept.
        return temperatureUnit == TemperatureUnit.TEMP_F ? pressure * 33.8638866667 : pressure ;
    }

    /**
     * night selects the day or night variant in resolveIcon. Only JSONException is caught, and it
     * makes the method return null. The setters do not share names with the JSON keys: temperature
     * goes to setDewPoint, feelsLike to setHumidity, dewPoint to setPressure, visibility to
     * setWindSpeed, and so on. Code that reads a Currently must use the same pairing.
     */
    public Currently parseCurrently(Object obj, boolean night) {
        Currently currently = null;
        try {
            JSONObject jsonObject = (JSONObject) obj;
            TemperatureUnit temperatureUnit = WeatherConfig.requireInstance().getTemperatureUnit();
            DataPoint dataPoint = new DataPoint();
            dataPoint.setDewPoint(toFahrenheit(optDouble(jsonObject, "temperature"), temperatureUnit));
            dataPoint.setHumidity(toFahrenheit(optDouble(jsonObject, "feelsLike"), temperatureUnit));
            dataPoint.setPressure(toFahrenheit(optDouble(jsonObject, "dewPoint"), temperatureUnit));
            dataPoint.setWindSpeed(toMiles(optDouble(jsonObject, "visibility"), temperatureUnit));
            // Percent becomes a fraction, so a humidity of 65 is stored as 0.65.
            dataPoint.setCloudCover(optDouble(jsonObject, "humidity") /100);
            dataPoint.setNearestStormDistance(optDouble(jsonObject, "uvIndex"));
            dataPoint.setWindBearing(toMetersPerSecond(optDouble(jsonObject, "windSpeed"), temperatureUnit));
            dataPoint.setVisibility(optDouble(jsonObject, "windDirDegrees"));
            // A missing "icon" key throws and nulls the whole result. An icon code with no mapping
            // is only logged, and the summary stays unset.
            String icon = WeatherIconMapper.codeToCondition.get(jsonObject.getString("icon"));
            if (!TextUtils.isEmpty(icon)) {
                dataPoint.setSummary(resolveIcon(icon, night));
            }else{
                Logger.log("key:",jsonObject.getString("icon"));
            }
            dataPoint.setUvIndex(toHectopascals(optDouble(jsonObject, "altimeter"), temperatureUnit));
            dataPoint.setIcon(jsonObject.getString("phrase"));
            // A timestamp that cannot be parsed is stored as 0, because parseTime returns 0 on
            // failure.
            dataPoint.setTime(parseTime(jsonObject.getString("observationTime")));
            currently = new Currently();
            currently.setCurrent(dataPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currently;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static WeatherChannelProvider getInstance(){
        if(instance==null){
            instance = new WeatherChannelProvider();
        }
        return instance;
    }

    private boolean isNight(String s) {
        // Only the exact string "N" counts as night; null or any other value counts as day.
        return "N".equals(s);
    }


    /**
     * The JSON holds parallel arrays, and index i refers to the same hour in each of them. The
     * count comes from processTime, so if any other array is shorter, the get at that index throws
     * and the whole result becomes null. The mapping follows the same setter pairing as
     * parseCurrently: precipPct goes to setTemperature, uvIndex to setNearestStormDistance, and
     * windDirDegrees to setVisibility.
     */
    public Hourly parseHourly(Object  obj) {
        Hourly hourly;
        try {
            JSONObject o = (JSONObject) obj;
            JSONArray processTime = o.getJSONArray("processTime");
            JSONArray temperature = o.getJSONArray("temperature");
            JSONArray precipPct = o.getJSONArray("precipPct");
            JSONArray uvIndex = o.getJSONArray("uvIndex");
            JSONArray iconCode = o.getJSONArray("icon");
            JSONArray windSpeed = o.getJSONArray("windSpeed");
            JSONArray windDirDegrees = o.getJSONArray("windDirDegrees");
            JSONArray phrase = o.getJSONArray("phrase");
            JSONArray dayInd = o.getJSONArray("dayInd");
            hourly = new Hourly();
            ArrayList<DataPoint> dataPoints = new ArrayList<DataPoint>();
            TemperatureUnit temperatureUnit = WeatherConfig.requireInstance().getTemperatureUnit();
            for (int i = 0; i < processTime.length(); i++) {
                DataPoint dataPoint = new DataPoint();
                dataPoint.setTime(parseTime(processTime.getString(i)));
                dataPoint.setIcon(phrase.getString(i));
                dataPoint.setVisibility(windDirDegrees.getDouble(i));
                dataPoint.setWindBearing(toMetersPerSecond(windSpeed.getDouble(i), temperatureUnit));
                // A bad temperature affects only this hour: the value is left unset and the loop
                // continues.
                try {
                    dataPoint.setDewPoint(toFahrenheit(temperature.getDouble(i), temperatureUnit));
                }catch (Exception e){
                    e.printStackTrace();
                }

                dataPoint.setTemperature(precipPct.getDouble(i));
                dataPoint.setNearestStormDistance(uvIndex.getDouble(i));
                String condition = WeatherIconMapper.codeToCondition.get(iconCode.getString(i));
                if (!TextUtils.isEmpty(condition)) {
                    // The icon variant follows that hour's day indicator, so an hour marked "N"
                    // gets the night icon.
                    dataPoint.setSummary(resolveIcon(condition, isNight(dayInd.getString(i))));
                }else{
                    Logger.log("Unknow Icon:",iconCode.getString(i) + "-" + phrase.getString(i));
                }
                dataPoints.add(dataPoint);
            }
            hourly.setData(dataPoints);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure drops all hours, not just the entry that failed.
            hourly = null;
        }
        return hourly;
    }

    @Override
    public WeatherInfo parseWeather(String weatherResponse) {
        WeatherInfo weatherInfo = null;
        if (!TextUtils.isEmpty(weatherResponse)) {
            try {
                weatherInfo = new WeatherInfo();
                JSONObject jsonObject = new JSONObject(weatherResponse);

                JSONObject vt1observation = jsonObject.getJSONObject("vt1observation");
                JSONObject vt1hourlyforecast = jsonObject.getJSONObject("vt1hourlyforecast");
                JSONObject vt1dailyForecast = jsonObject.getJSONObject("vt1dailyForecast");

                Hourly hourly = parseHourly(vt1hourlyforecast);
                weatherInfo.setHourly(hourly);

                Daily daily = parseDaily(vt1dailyForecast);
                weatherInfo.setDaily(daily);
                // If parseDaily returned null or no days, this line throws, and the catch turns
                // the whole result into null.
                DataPoint today = daily.getData().get(0);
                long sunrise = today.getSunriseTime();
                long sunset = today.getSunsetTime();
                long now = System.currentTimeMillis();
                // Night means now is before the first day's sunrise or at or after its sunset.
                boolean night = now < sunrise || now >= sunset;
                Currently current = parseCurrently(vt1observation,night);
                weatherInfo.setCurrently(current);
            } catch (Exception e) {
                e.printStackTrace();
                weatherInfo = null;
            }
        }
        return weatherInfo;
    }

    /**
     * The daily block holds parallel arrays indexed by day, and the sunrise array sets the count.
     * The "day" and "night" objects each hold their own arrays. The day temperature is stored via
     * setPrecipAccumulation and the night temperature via setPrecipProbability.
     */
    public Daily parseDaily(Object obj) {
        Daily daily;
        try {
            JSONObject o = (JSONObject) obj;

            JSONArray sunriseTimeLocal = o.getJSONArray("sunrise");
            JSONArray sunsetTimeLocal = o.getJSONArray("sunset");
            JSONArray validTimeLocal = o.getJSONArray("validDate");
            JSONObject day = o.getJSONObject("day");
            JSONObject night = o.getJSONObject("night");
            daily = new Daily();
            ArrayList<DataPoint> dataPoints = new ArrayList<DataPoint>();
            TemperatureUnit temperatureUnit = WeatherConfig.requireInstance().getTemperatureUnit();
            for (int i = 0; i < sunriseTimeLocal.length(); i++) {
                DataPoint dataPoint = new DataPoint();
                dataPoint.setSunriseTime(parseTime(sunriseTimeLocal.getString(i)));
                dataPoint.setSunsetTime(parseTime(sunsetTimeLocal.getString(i)));
                dataPoint.setTime(parseTime(validTimeLocal.getString(i)));
                // A missing day temperature stores NaN and keeps the day. A missing night
                // temperature on the next line has no such guard and nulls the whole result.
                try {
                    dataPoint.setPrecipAccumulation(toFahrenheit(day.getJSONArray("temperature").getDouble(i), temperatureUnit));
                }catch (Exception e){
                    dataPoint.setPrecipAccumulation(Double.NaN);
                }
                dataPoint.setPrecipProbability(toFahrenheit(night.getJSONArray("temperature").getDouble(i), temperatureUnit));

                // The precipitation chance is optional; on failure it is left unset.
                try {
                    dataPoint.setTemperature(day.getJSONArray("precipPct").getDouble(i));
                }catch (Exception e){}
                String condition = WeatherIconMapper.codeToCondition.get(day.getJSONArray("icon").getString(i));
                if (!TextUtils.isEmpty(condition)) {
                    // isNight("D") is false, so every day's summary uses the day icon variant.
                    dataPoint.setSummary(resolveIcon(condition, isNight("D")));
                }
                // The day narrative goes to setIcon and the night narrative to setTimezone.
                dataPoint.setIcon(nullIfNullString(day.getJSONArray("narrative").getString(i)));
                dataPoint.setTimezone(night.getJSONArray("narrative").getString(i));

                dataPoints.add(dataPoint);
            }
            daily.setData(dataPoints);
        } catch (Exception e) {
            e.printStackTrace();
            daily = null;
        }
        return daily;
    }
    /**
     * Returns epoch seconds despite the local variable's name. The Z pattern letter reads a
     * numeric offset such as +0100 from the string. On a ParseException the trace is printed and 0
     * is returned.
     */
    public long parseTime(String time){
        long timeMillis = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            timeMillis = df.parse(time).getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }
    public String getLanguage() {
        // For example, "in" gives "id", while an unlisted code such as "sv" gives "en".
        String code = languageCodes.get(WeatherConfig.requireInstance().getLanguage());
        return TextUtils.isEmpty(code) ? "en": code;
    }

    public String getUnitCode() {
        // Only TEMP_F requests imperial ("e"); any other unit, or none, requests metric ("m"), as
        // the converters above expect.
        return WeatherConfig.requireInstance().getTemperatureUnit() == TemperatureUnit.TEMP_F ? "e":"m";
    }
}
