/*
 * Turns one combined JSON response into a WeatherInfo with current, hourly, daily and alert data.
 * buildUrl puts the coordinates and a mapped language code into the request path. parseWeather
 * gives up only when the "response" object carries an "error" key or the JSON itself fails.
 * Otherwise each sub-parser returns null on its own failure, and the other parts are still kept.
 * Values come from the response's imperial fields as given; only wind is converted, to metres per
 * second. Icon names are cut from the file name in each icon_url.
 */
package vitaly.turina.weatherapi.provider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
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
 * Uses the optDouble and optLong helpers of WeatherProvider; instances are shared through
 * getInstance.
 */
public class WundergroundProvider extends WeatherProvider {
    /**
     * Maps the configured language to the service's upper-case code. Several codes differ from the
     * input: vi gives VU, ja gives JP, cs gives CZ. pt-PT and pt-BR both give BR, and es-ES and
     * es-419 both give SP. getLanguage falls back to "EN" for anything unlisted.
     */
    public static HashMap<String, String> languageCodes = new HashMap<String, String>();

    static {
        languageCodes.put("en", "EN");
        languageCodes.put("vi", "VU");
        languageCodes.put("de", "DL");
        languageCodes.put("tr", "TR");
        languageCodes.put("hu", "HU");
        languageCodes.put("zh-CN", "CN");
        languageCodes.put("zh-TW", "TW");
        languageCodes.put("fr", "FR");
        languageCodes.put("pt-PT", "BR");
        languageCodes.put("pl", "PL");
        languageCodes.put("ru", "RU");
        languageCodes.put("it", "IT");
        languageCodes.put("ja", "JP");
        languageCodes.put("pt-BR", "BR");
        languageCodes.put("ar", "AR");
        languageCodes.put("cs", "CZ");
        languageCodes.put("es-ES", "SP");
        languageCodes.put("ro", "RO");
        languageCodes.put("nl", "NL");
        languageCodes.put("ca", "CA");
        languageCodes.put("ko", "KR");
        languageCodes.put("uk", "UA");
        languageCodes.put("hr", "CR");
        languageCodes.put("sk", "SK");
        languageCodes.put("el", "GR");
        languageCodes.put("sr", "SR");
        languageCodes.put("in", "ID");
        languageCodes.put("es-419", "SP");
        languageCodes.put("da", "DK");
    }

    private static WundergroundProvider instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static WundergroundProvider getInstance() {
        if (instance == null) {
            instance = new WundergroundProvider();
        }
        return instance;
    }

    @Override
    public String buildUrl(PlaceInfo placeInfo) {
        // The coordinates are joined into the pattern by concatenation before format runs, so only
        // the one %s for the language is substituted.
        String url = "https://weather-proxy.example/api/wunderground/lang:%s/q/" + placeInfo.getLatitude() + "," + placeInfo.getLongitude() + ".json";
        return String.format(Locale.ENGLISH, url, getLanguage());
    }

    @Override
    public vitaly.turina.weatherapi.WeatherProvider getSource() {
        return vitaly.turina.weatherapi.WeatherProvider.WEATHER_UNDERGROUND;
    }

    /**
     * Any exception gives null, and parseWeather then leaves the current data unset.
     */
    public Currently parseCurrently(Object obj) {
        Currently currently;
        try {
            JSONObject o = (JSONObject) obj;
            currently = new Currently();
            DataPoint currentDataPoint = new DataPoint();
            currentDataPoint.setTime(optLong(o, "local_epoch"));
            currentDataPoint.setIcon(o.getString("weather"));
            double val = optDouble(o, "UV");
            // A UV value of -1 is stored as 0.
            currentDataPoint.setNearestStormDistance(val == -1 ? 0 : val);

            String url = o.getString("icon_url");
            // Takes the text between the last "/" and the last ".", so "a/b/clear.gif" gives
            // "clear". If the last "." comes before the last "/", substring throws and the whole
            // result is null.
            String icon = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            if (!TextUtils.isEmpty(icon)) {
                currentDataPoint.setSummary(icon);
            } else {
                // Reached when the file name is empty, as in "a/.gif".
                currentDataPoint.setSummary(o.getString("icon"));
            }

            String perc = o.getString("relative_humidity");
            if (!TextUtils.isEmpty(perc)) {
                // "72%" is stored as 0.72. An empty string leaves the value unset, and a
                // non-numeric one throws and nulls the result.
                currentDataPoint.setCloudCover(Double.valueOf(perc.replace("%", "")) / 100);
            }
            currentDataPoint.setVisibility(optDouble(o, "wind_degrees"));

            // The imperial values are stored unconverted, using the same setter pairing as the
            // other provider: temp_f goes to setDewPoint, feelslike_f to setHumidity, dewpoint_f
            // to setPressure, and visibility_mi to setWindSpeed.
            currentDataPoint.setDewPoint(optDouble(o, "temp_f"));
            currentDataPoint.setHumidity(optDouble(o, "feelslike_f"));
            currentDataPoint.setPressure(optDouble(o, "dewpoint_f"));
            currentDataPoint.setWindSpeed(optDouble(o, "visibility_mi"));

            // Miles per hour become metres per second, so 10 becomes 4.4704. The millibar pressure
            // on the next line is kept as is, via setUvIndex.
            currentDataPoint.setWindBearing(optDouble(o, "wind_mph") * 0.44704);
            currentDataPoint.setUvIndex(optDouble(o, "pressure_mb"));

            currently.setCurrent(currentDataPoint);
        } catch (Exception e) {
            e.printStackTrace();
            currently = null;
        }
        return currently;
    }

    @Override
    public WeatherInfo parseWeather(String weatherResponse) {
        WeatherInfo weatherInfo = null;
        if (!TextUtils.isEmpty(weatherResponse)) {
            try {
                JSONObject jsonObject = new JSONObject(weatherResponse);
                JSONObject response = jsonObject.getJSONObject("response");
                // When "error" is present, nothing is parsed and weatherInfo stays null.
                if (!response.has("error")) {
                    JSONObject currentObservation = jsonObject.getJSONObject("current_observation");
                    // optJSONArray yields null when the key is absent. parseHourly then fails on
                    // it and returns null, so the hourly data stays unset.
                    JSONArray hourlyForecast = jsonObject.optJSONArray("hourly_forecast");

                    weatherInfo = new WeatherInfo();
                    Currently currently = parseCurrently(currentObservation);
                    if (currently != null) {
                        weatherInfo.setCurrently(currently);
                    }

                    Hourly hourly = parseHourly(hourlyForecast);
                    if (hourly != null) {
                        weatherInfo.setHourly(hourly);
                    }

                    // Gets the root object, because daily parsing also reads current_observation,
                    // sun_phase and moon_phase, not only forecast.
                    Daily daily = parseDaily(jsonObject);
                    if (daily != null) {
                        weatherInfo.setDaily(daily);
                    }

                    if (jsonObject.has("alerts")) {
                        JSONArray items = jsonObject.getJSONArray("alerts");
                        ArrayList<Alert> alerts = new ArrayList<Alert>();
                        if (items != null && items.length() > 0) {
                            for (int i = 0; i < items.length(); i++) {
                                Alert alert = parseAlert(items.getJSONObject(i));
                                if (alert != null) {
                                    // diff is how long ago the alert expired, and it is negative
                                    // if the alert has not expired yet. An alert that expired 2
                                    // hours ago gives 7,200,000, which is below 86,400,000, so it
                                    // is kept.
                                    long diff = System.currentTimeMillis() - alert.getExpires();

                                    // Only add if it's less than 24hrs old
                                    if (diff < 86400000L) {
                                        alerts.add(alert);
                                    }
                                }
                            }
                        }
                        // Set even when the list ends up empty, as long as the "alerts" key
                        // exists.
                        weatherInfo.setAlerts(alerts);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                weatherInfo = null;
            }
        }
        return weatherInfo;
    }

    public String getLanguage() {
        String code = languageCodes.get(WeatherConfig.requireInstance().getLanguage());
        // For example, "ja" gives "JP", while an unlisted code gives "EN".
        return TextUtils.isEmpty(code) ? "EN" : code;
    }

    /**
     * The argument must be a JSONArray of hour objects. A null argument throws at o.length() and
     * returns null. Each temperature-like value is read from the nested "english" field, and a
     * missing one discards every hour.
     */
    public Hourly parseHourly(Object obj) {
        Hourly hourly;
        try {
            hourly = new Hourly();
            JSONArray o = (JSONArray) obj;

            ArrayList<DataPoint> dataPoints = new ArrayList<DataPoint>();
            for (int i = 0; i < o.length(); i++) {
                DataPoint dataPoint = new DataPoint();
                JSONObject hourlyForecast = o.getJSONObject(i);

                double precipChance = optDouble(hourlyForecast, "pop");
                double temp = hourlyForecast.getJSONObject("temp").getDouble("english");
                double dewPoint = hourlyForecast.getJSONObject("dewpoint").getDouble("english");
                double feelsLike = hourlyForecast.getJSONObject("feelslike").getDouble("english");
                double precip = hourlyForecast.getJSONObject("qpf").getDouble("english");

                dataPoint.setTime(hourlyForecast.getJSONObject("FCTTIME").getLong("epoch"));
                dataPoint.setIcon(hourlyForecast.getString("condition"));
                String url = hourlyForecast.getString("icon_url");
                String icon = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));

                if (!TextUtils.isEmpty(icon)) {
                    dataPoint.setSummary(icon);
                } else {
                    dataPoint.setSummary(hourlyForecast.getString("icon"));
                }
                // qpf goes to setPrecipIntensityMax and pop to setTemperature.
                dataPoint.setPrecipIntensityMax(precip);
                dataPoint.setTemperature(precipChance);

                dataPoint.setNearestStormDistance(optDouble(hourlyForecast, "uvi"));
                // temp, dewpoint and feelslike go to setDewPoint, setPressure and setHumidity, the
                // same pairing as parseCurrently.
                dataPoint.setDewPoint(temp);
                dataPoint.setPressure(dewPoint);
                dataPoint.setHumidity(feelsLike);
                dataPoint.setCloudCover(optDouble(hourlyForecast, "humidity"));

                dataPoints.add(dataPoint);
            }
            hourly.setData(dataPoints);
        } catch (Exception e) {
            e.printStackTrace();
            hourly = null;
        }
        return hourly;
    }

    /**
     * Produces one entry per simpleforecast day. Day i reads its day text from txt_forecast entry
     * 2i and its night text from entry 2i+1, so txt_forecast must hold two entries per
     * simpleforecast day or the whole result is null. setIcon and setPrecipType hold the plain and
     * metric day text; setTimezone and setUnits hold the night text.
     */
    public Daily parseDaily(Object obj) {
        Daily daily;
        // The cast is outside the try, so an argument that is not a JSONObject throws to the
        // caller instead of returning null.
        JSONObject jsonObject = (JSONObject) obj;
        try {
            daily = new Daily();
            JSONObject currentObservation = jsonObject.getJSONObject("current_observation");
            JSONObject sunPhase = jsonObject.getJSONObject("sun_phase");
            JSONObject moonPhase = jsonObject.getJSONObject("moon_phase");
            JSONObject forecast = jsonObject.getJSONObject("forecast");

            JSONArray txtForecastDays = forecast.getJSONObject("txt_forecast").getJSONArray("forecastday");
            JSONArray simpleForecastDays = forecast.getJSONObject("simpleforecast").getJSONArray("forecastday");

            ArrayList<DataPoint> dataPoints = new ArrayList<DataPoint>();
            for (int i = 0; i < simpleForecastDays.length(); i++) {
                JSONObject dayTxtForecastDay = txtForecastDays.getJSONObject(2 * i);
                JSONObject nightTxtForecastDays = txtForecastDays.getJSONObject(2 * i + 1);
                JSONObject dailySimpleForecastDay = simpleForecastDays.getJSONObject(i);
                String descriptionMetric = dayTxtForecastDay.getString("fcttext_metric");
                String description = dayTxtForecastDay.getString("fcttext");
                String descriptionNightMetric = nightTxtForecastDays.getString("fcttext_metric");
                String descriptionNight = nightTxtForecastDays.getString("fcttext");

                DataPoint dataPoint = new DataPoint();
                try {
                    // A missing high keeps the day with NaN, while the low goes through optDouble.
                    dataPoint.setPrecipAccumulation(dailySimpleForecastDay.getJSONObject("high").getDouble("fahrenheit"));
                } catch (Exception e) {
                    dataPoint.setPrecipAccumulation(Double.NaN);
                }

                dataPoint.setPrecipProbability(optDouble(dailySimpleForecastDay.getJSONObject("low"), "fahrenheit"));
                dataPoint.setIcon(description);
                dataPoint.setPrecipType(descriptionMetric);
                dataPoint.setTimezone(descriptionNight);
                dataPoint.setUnits(descriptionNightMetric);
                // The day's precipitation chance goes to setTemperature, as in the hourly data.
                dataPoint.setTemperature(optDouble(dailySimpleForecastDay, "pop"));

                String url = dailySimpleForecastDay.getString("icon_url");
                String icon = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));

                if (!TextUtils.isEmpty(icon)) {
                    dataPoint.setSummary(icon);
                } else {
                    dataPoint.setSummary(dailySimpleForecastDay.getString("icon"));
                }

                // The epoch is stored as given, without scaling.
                dataPoint.setTime(dailySimpleForecastDay.getJSONObject("date").getLong("epoch"));

                // Only the first day gets moon and sun data; later days leave them unset.
                if (i == 0) {
                    // Load today's info
                    dataPoint.setMoonPhase(moonPhase.getDouble("percentIlluminated") / 100);
                    dataPoint.setDailySummary(moonPhase.getString("phaseofMoon"));

                    // Starts from the current moment in the observation's own time zone and
                    // replaces only the hour and minute, so the seconds and milliseconds come from
                    // the clock. Dividing by 1000 gives epoch seconds.
                    Calendar calSunrise = Calendar.getInstance(TimeZone.getTimeZone(currentObservation.getString("local_tz_long")));
                    calSunrise.set(Calendar.HOUR_OF_DAY, sunPhase.getJSONObject("sunrise").getInt("hour"));
                    calSunrise.set(Calendar.MINUTE, sunPhase.getJSONObject("sunrise").getInt("minute"));

                    dataPoint.setSunriseTime(calSunrise.getTimeInMillis() / 1000);

                    // Reuses the same calendar, so the sunset falls on the same local date as the
                    // sunrise.
                    calSunrise.set(Calendar.HOUR_OF_DAY, sunPhase.getJSONObject("sunset").getInt("hour"));
                    calSunrise.set(Calendar.MINUTE, sunPhase.getJSONObject("sunset").getInt("minute"));
                    dataPoint.setSunsetTime(calSunrise.getTimeInMillis() / 1000);
                }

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
     * Epoch seconds are multiplied by 1000 to give milliseconds, which matches the
     * System.currentTimeMillis comparison in parseWeather. Any missing field returns null without
     * logging, and parseWeather skips that alert.
     */
    public Alert parseAlert(Object obj) {
        Alert alert;
        JSONObject o = (JSONObject) obj;

        try {
            alert = new Alert();
            alert.setTitle(o.getString("description"));
            alert.setTime(o.getLong("date_epoch") * 1000);
            alert.setDescription(o.getString("message"));
            alert.setExpires(o.getLong("expires_epoch") * 1000);
        } catch (Exception e) {
            alert = null;
        }
        return alert;
    }
}
