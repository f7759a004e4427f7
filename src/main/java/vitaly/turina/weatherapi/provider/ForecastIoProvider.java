/*
 * Builds the request URL for a place's coordinates and turns the returned JSON forecast into a
 * WeatherInfo with daily, current, hourly and alert parts. parseWeather drives the parse and reads
 * the daily block first, because its first two entries supply today's and tomorrow's sunrise and
 * sunset. parseCurrently and parseHourly need those times to pick day or night icon names through
 * the inherited resolveIcon. Daily, current and hourly entries each go through parseDataPoint, and
 * a failure in any of those three parts makes the whole result null. buildUrl reads the static
 * language table through getLanguageCode, and getInstance shares one provider object.
 */
package vitaly.turina.weatherapi.provider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.model.Alert;
import vitaly.turina.weatherapi.model.Currently;
import vitaly.turina.weatherapi.model.Daily;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.Hourly;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.WeatherInfo;

/**
 * Implementation of the {@link WeatherProvider} abstract class which handles fetching {@link WeatherInfo}
 * from the Forecast.io source.
 */
public class ForecastIoProvider extends WeatherProvider {

    /**
     * Holds languages used for the url.
     */
    public static HashMap<String, String> LANGUAGE_CODES = new HashMap<>();

    /**
     * Static instance of the {@link ForecastIoProvider}.
     */
    private static ForecastIoProvider instance;

    static {
        // load values for forecast.io supported languages
        LANGUAGE_CODES.put("en", "en");
        // Keys are the language tags returned by the config's getLanguage, values the codes sent
        // in the lang query parameter; several keys share a value, so pt-PT and pt-BR both send
        // pt, and es-ES and es-419 both send es.
        LANGUAGE_CODES.put("de", "de");
        LANGUAGE_CODES.put("hu", "hu");
        LANGUAGE_CODES.put("tr", "tr");
        LANGUAGE_CODES.put("zh-CN", "zh");
        LANGUAGE_CODES.put("zh-TW", "zh-tw");
        LANGUAGE_CODES.put("fr", "fr");
        LANGUAGE_CODES.put("pt-PT", "pt");
        LANGUAGE_CODES.put("pl", "pl");
        LANGUAGE_CODES.put("ru", "ru");
        LANGUAGE_CODES.put("it", "it");
        LANGUAGE_CODES.put("pt-BR", "pt");
        LANGUAGE_CODES.put("ar", "ar");
        LANGUAGE_CODES.put("cs", "cs");
        LANGUAGE_CODES.put("es-ES", "es");
        LANGUAGE_CODES.put("nl", "nl");
        LANGUAGE_CODES.put("ca", "ca");
        LANGUAGE_CODES.put("uk", "uk");
        LANGUAGE_CODES.put("hr", "hr");
        LANGUAGE_CODES.put("sk", "sk");
        LANGUAGE_CODES.put("el", "el");
        LANGUAGE_CODES.put("sr", "sr");
        LANGUAGE_CODES.put("in", "id");
        LANGUAGE_CODES.put("es-419", "es");
    }

    /**
     * Returns the static instance of the {@link ForecastIoProvider}.
     *
     * @return the static instance of the {@link ForecastIoProvider}.
     */
    public static ForecastIoProvider getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new ForecastIoProvider();
        }
        return instance;
    }

    @Override
    public String buildUrl(PlaceInfo placeInfo) {
        // Latitude and longitude are concatenated into the path first, leaving only the lang
        // placeholder for format to fill; solar=0 is sent unchanged with every request.
        String url = "https://weather-gateway.example/api/darksky/" + placeInfo.getLatitude() + "," + placeInfo.getLongitude() + "?lang=%s&solar=0";
        // getLanguageCode never returns an empty code, because it falls back to en.
        return String.format(Locale.ENGLISH, url, getLanguageCode());
    }

    @Override
    public vitaly.turina.weatherapi.WeatherProvider getSource() {
        // Identifies this provider in the cache keys built by the base class, and sends its
        // fetches through WeatherCache, since it is not THE_WEATHER_CHANNEL.
        return vitaly.turina.weatherapi.WeatherProvider.FORECAST_IO;
    }

    @Override
    public WeatherInfo parseWeather(String jsonData) {
        WeatherInfo weatherInfo = null;
        // Null or empty input returns null without parsing, which is how a missing cache entry
        // surfaces to callers.
        if (TextUtils.isEmpty(jsonData)) {
            return weatherInfo;
        }
        try {
            JSONObject obj = new JSONObject(jsonData);
            // All three blocks are required; a missing one throws JSONException, which is caught
            // below so the method returns null.
            JSONObject objDaily = obj.getJSONObject("daily");
            JSONObject objCurrently = obj.getJSONObject("currently");
            JSONObject objHourly = obj.getJSONObject("hourly");
            weatherInfo = new WeatherInfo();
            // Parsed first because its entries carry the sunrise and sunset times the current and
            // hourly parts need.
            Daily daily = parseDaily(objDaily);
            if (daily == null) {
                return null;
            }
            weatherInfo.setDaily(daily);
            // Expects at least two parsed daily entries: index 0 is treated as today and index 1
            // as tomorrow.
            DataPoint today = daily.getData().get(0);
            DataPoint tomorrow = daily.getData().get(1);
            Currently currently = parseCurrently(objCurrently, today);
            if (currently == null) {
                return null;
            }
            weatherInfo.setCurrently(currently);
            Hourly hourly = parseHourly(objHourly, today, tomorrow);
            if (hourly == null) {
                return null;
            }
            weatherInfo.setHourly(hourly);
            // Alerts are optional; when the key is absent setAlerts is never called.
            if (obj.has("alerts")) {
                JSONArray jsonAlerts = obj.getJSONArray("alerts");
                ArrayList<Alert> alerts = new ArrayList<>();
                for (int i = 0; i < jsonAlerts.length(); i++) {
                    Alert alert = parseAlert(jsonAlerts.getJSONObject(i));
                    // parseAlert returns null for an incomplete alert, which is skipped instead of
                    // failing the whole forecast.
                    if (alert != null) {
                        // Keeps alerts whose expiry, in milliseconds, is less than one day in the
                        // past; a future expiry gives a negative difference and is kept. Example:
                        // an alert that expired 2 hours ago gives 7,200,000, under 86,400,000, so
                        // it stays; one that expired 30 hours ago gives 108,000,000 and is
                        // dropped.
                        if ((System.currentTimeMillis() - alert.getExpires()) < (86400 * 1000)) {
                            alerts.add(alert);
                        }
                    }
                }
                weatherInfo.setAlerts(alerts);
            }
        } catch (JSONException e) {
            // Any JSON error discards the partly built object, so callers get either a complete
            // WeatherInfo or null.
            weatherInfo = null;
            e.printStackTrace();
        }
        return weatherInfo;
    }

    /**
     * Returns the {@link Hourly} corresponding to the passed {@link DataPoint} for today and tomorrow
     * and the JSON data.
     *
     * @param jsonObject the JSON data.
     * @param today      the {@link DataPoint} for today.
     * @param tomorrow   the {@link DataPoint} for tomorrow.
     * @return the {@link Hourly} corresponding to the passed {@link DataPoint} for today and tomorrow
     * and the JSON data.
     */
    public Hourly parseHourly(Object jsonObject, DataPoint today, DataPoint tomorrow) {
        Hourly hourly = null;
        try {
            // Sunrise and sunset come from daily entries parsed with the daily flag set; optLong
            // leaves them 0 when the JSON lacks them.
            long sunrise = today.getSunriseTime();
            long sunset = today.getSunsetTime();
            long sunriseTomorrow = tomorrow.getSunriseTime();
            JSONObject obj = (JSONObject) jsonObject;
            hourly = new Hourly();
            // summary and icon are required; a missing one throws, the method returns null, and
            // parseWeather then returns null too.
            hourly.setSummary(obj.getString("summary"));
            hourly.setIcon(obj.getString("icon"));
            JSONArray jsonArray = obj.getJSONArray("data");
            ArrayList<DataPoint> dataPoints = new ArrayList<>();
            for (int i = 0; i < jsonArray.length() - 1; i++) {
                // false skips the daily-only keys and reads the two temperature keys instead.
                DataPoint dataPoint = parseDataPoint(jsonArray.getJSONObject(i), false);
                // Entries that fail to parse are dropped, so the list can be shorter than the JSON
                // array.
                if (dataPoint != null) {
                    long timestamp = dataPoint.getTime();
                    // Night means before today's sunrise or at or after today's sunset, but only
                    // until tomorrow's sunrise. Example with sunrise 06:00, sunset 20:00 and
                    // tomorrow's sunrise 06:01: 23:00 today is night, 07:00 tomorrow is day, and
                    // 22:00 tomorrow also counts as day because it is past tomorrow's sunrise.
                    boolean isNight = (timestamp < sunrise || timestamp >= sunset) && (timestamp < sunriseTomorrow);
                    // parseDataPoint stores the JSON icon string in the summary field, so that
                    // string is what resolveIcon maps.
                    String summary = resolveIcon(dataPoint.getSummary(), isNight);
                    // An unknown icon name resolves to an empty string, and then the value read
                    // from the JSON is kept.
                    if (!TextUtils.isEmpty(summary)) {
                        dataPoint.setSummary(summary);
                    }
                    dataPoints.add(dataPoint);
                }
            }
            hourly.setData(dataPoints);
        } catch (JSONException e) {
            hourly = null;
            e.printStackTrace();
        }
        return hourly;
    }

    /**
     * Returns the {@link Currently} corresponding to the passed {@link DataPoint} for the place's
     * current weather.
     *
     * @param jsonObject the JSON data.
     * @param today      the {@link DataPoint}for today.
     * @return the {@link Currently} corresponding to the passed {@link DataPoint} for the place's
     * current weather.
     */
    public Currently parseCurrently(Object jsonObject, DataPoint today) {
        Currently currently = null;
        // A failed parse leaves currently null, which makes parseWeather give up on the whole
        // forecast.
        DataPoint current = parseDataPoint(jsonObject, false);
        if (current != null) {
            long sunrise = today.getSunriseTime();
            long sunset = today.getSunsetTime();
            long currentTime = current.getTime();
            // Only today's sunrise and sunset are checked; there is no cut-off at tomorrow's
            // sunrise as in parseHourly.
            boolean isNight = (currentTime < sunrise || currentTime >= sunset);
            String icon = resolveIcon(current.getSummary(), isNight);
            // Unlike the hourly path, the resolved name is stored even when it is empty for an
            // unknown icon.
            current.setSummary(icon);
            currently = new Currently();
            currently.setCurrent(current);
        }
        return currently;
    }

    /**
     * Returns the {@link DataPoint} corresponding to the passed JSON data.
     *
     * @param jsonObject the JSON data.
     * @param parseDaily whether the daily fields are parsed instead of the temperatures.
     * @return the {@link DataPoint} corresponding to the passed JSON data.
     */
    public DataPoint parseDataPoint(Object jsonObject, boolean parseDaily) {
        DataPoint dataPoint = null;
        try {
            JSONObject obj = (JSONObject) jsonObject;
            dataPoint = new DataPoint();
            // optLong and optDouble return 0 for a missing or non-numeric key, so absent numbers
            // become 0 instead of failing the entry.
            dataPoint.setTime(optLong(obj, "time"));
            // summary and icon use getString and are required; a missing one throws JSONException
            // and the method returns null.
            dataPoint.setIcon(obj.getString("summary"));
            dataPoint.setSummary(obj.getString("icon"));
            dataPoint.setPrecipIntensityMax(optDouble(obj, "precipIntensity"));
            dataPoint.setTemperature(optDouble(obj, "precipProbability") * 100.0);
            dataPoint.setPressure(optDouble(obj, "dewPoint"));
            dataPoint.setCloudCover(optDouble(obj, "humidity"));
            dataPoint.setWindBearing(optDouble(obj, "windSpeed") * 0.44704);
            dataPoint.setVisibility(optDouble(obj, "windBearing"));
            dataPoint.setOzone(optDouble(obj, "cloudCover"));
            dataPoint.setUvIndex(optDouble(obj, "pressure"));
            dataPoint.setApparentTemperature(optDouble(obj, "ozone"));
            // visibility and uvIndex are copied only when present, so their setters are not called
            // otherwise.
            if (obj.has("visibility")) {
                dataPoint.setWindSpeed(optDouble(obj, "visibility"));
            }
            if (obj.has("uvIndex")) {
                dataPoint.setNearestStormDistance(optDouble(obj, "uvIndex"));
            }
            // The flag chooses between the two per-moment temperature keys and the daily sun, moon
            // and extreme-value keys; each daily key is copied only when present.
            if (!parseDaily) {
                dataPoint.setDewPoint(optDouble(obj, "temperature"));
                dataPoint.setHumidity(optDouble(obj, "apparentTemperature"));
            } else {
                // parse daily fields
                if (obj.has("sunriseTime")) {
                    dataPoint.setSunriseTime(optLong(obj, "sunriseTime"));
                }
                if (obj.has("sunsetTime")) {
                    dataPoint.setSunsetTime(optLong(obj, "sunsetTime"));
                }
                if (obj.has("moonPhase")) {
                    dataPoint.setMoonPhase(optDouble(obj, "moonPhase"));
                }
                if (obj.has("precipIntensityMax")) {
                    dataPoint.setPrecipIntensity(optDouble(obj, "precipIntensityMax"));
                }
                if (obj.has("temperatureMin")) {
                    dataPoint.setPrecipProbability(optDouble(obj, "temperatureMin"));
                }
                if (obj.has("temperatureMinTime")) {
                    dataPoint.setWindGustTime(optLong(obj, "temperatureMinTime"));
                }
                if (obj.has("temperatureMax")) {
                    dataPoint.setPrecipAccumulation(optDouble(obj, "temperatureMax"));
                }
                if (obj.has("temperatureMaxTime")) {
                    dataPoint.setPrecipIntensityMaxTime(optLong(obj, "temperatureMaxTime"));
                }
                if (obj.has("apparentTemperatureMin")) {
                    dataPoint.setTemperatureMin(optDouble(obj, "apparentTemperatureMin"));
                }
                if (obj.has("apparentTemperatureMinTime")) {
                    dataPoint.setApparentTemperatureMin(optLong(obj, "apparentTemperatureMinTime"));
                }
                if (obj.has("apparentTemperatureMax")) {
                    dataPoint.setTemperatureMax(optDouble(obj, "apparentTemperatureMax"));
                }
                if (obj.has("apparentTemperatureMaxTime")) {
                    dataPoint.setApparentTemperatureMax(optLong(obj, "apparentTemperatureMaxTime"));
                }
            }
        } catch (JSONException e) {
            dataPoint = null;
            e.printStackTrace();
        }
        return dataPoint;
    }

    /**
     * Returns the {@link Alert} corresponding to the passed JSON data.
     *
     * @param jsonObject the JSON data.
     * @return the {@link Alert} corresponding to the passed JSON data.
     */
    public Alert parseAlert(Object jsonObject) {
        Alert alert;
        try {
            // Every exception is caught, so a missing key or a non-object entry yields null
            // instead of propagating.
            JSONObject obj = (JSONObject) jsonObject;
            alert = new Alert();
            alert.setTitle(obj.getString("title"));
            alert.setDescription(obj.getString("description"));
            // time and expires are multiplied by 1000 so parseWeather can compare them with
            // System.currentTimeMillis().
            alert.setTime(obj.getLong("time") * 1000);
            alert.setExpires(obj.getLong("expires") * 1000);
            alert.setUri(obj.getString("uri"));
        } catch (Exception e) {
            alert = null;
        }
        return alert;
    }

    /**
     * Parses the daily block with the daily flag set, so sunrise, sunset and the daily extremes
     * are filled; a JSONException returns null, which parseWeather treats as failure of the whole
     * forecast.
     */
    public Daily parseDaily(Object jsonObject) {
        Daily daily = null;
        JSONObject obj = (JSONObject) jsonObject;
        try {
            daily = new Daily();
            daily.setSummary(obj.getString("summary"));
            daily.setIcon(obj.getString("icon"));
            JSONArray jsonArray = obj.getJSONArray("data");
            ArrayList<DataPoint> dataPoints = new ArrayList<>();
            for (int i = 0; i < jsonArray.length() - 1; i++) {
                DataPoint dataPoint = parseDataPoint(jsonArray.getJSONObject(i), true);
                // Failed entries are skipped, which shifts later days down, since parseWeather
                // reads indexes 0 and 1 as today and tomorrow.
                if (dataPoint != null) {
                    String summary = dataPoint.getSummary();
                    // The summary field holds the icon name here; every occurrence of night is
                    // replaced, so partly-cloudy-night becomes partly-cloudy-day and no daily
                    // entry keeps a night name.
                    if (summary.contains("night")) {
                        summary = summary.replace("night", "day");
                        dataPoint.setSummary(summary);
                    }
                    dataPoints.add(dataPoint);
                }
            }
            daily.setData(dataPoints);
        } catch (JSONException e) {
            daily = null;
        }
        return daily;
    }

    /**
     * Looks up the configured language in LANGUAGE_CODES and falls back to en when it is not
     * listed; for example pt-BR gives pt, while an unlisted tag such as ja gives en.
     */
    public String getLanguageCode() {
        String code = LANGUAGE_CODES.get(WeatherConfig.requireInstance().getLanguage());
        return TextUtils.isEmpty(code) ? "en" : code;
    }
}
