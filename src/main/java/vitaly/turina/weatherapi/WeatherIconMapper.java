/*
 * Turns weather condition strings into drawable resource ids for the configured icon pack, and
 * wind speeds into animation asset paths. Static lookup tables are filled once when the class
 * loads, keyed by common condition keys such as "rain" or "rain-night". getConditionName,
 * getIconResId, getSmallIconResId and getLargeIconResId read the forecast source and pack from
 * WeatherConfig. For FORECAST_IO and THE_WEATHER_CHANNEL they use the input directly as a common
 * key; for any other source they first translate it through conditionAliases. The three icon
 * getters swallow every exception and return 0, so callers must treat 0 as no icon.
 */
package vitaly.turina.weatherapi;

import android.text.TextUtils;

import java.util.HashMap;

public class WeatherIconMapper {
	/**
	 * Pack 1 large icons. Only the clear and partly-cloudy night keys have their own drawables;
	 * the other -night keys reuse the day drawable.
	 */
	public static HashMap<String, Integer> largeIcons = new HashMap<String, Integer>();
	/**
	 * Pack 1 small icons, read by getSmallIconForCondition when the pack is PACK_1.
	 */
	public static HashMap<String, Integer> smallIcons = new HashMap<String, Integer>();
	/**
	 * Pack 1 icons used by getPackIconId. They cover the same keys as smallIcons but point at a
	 * separate set of drawables.
	 */
	public static HashMap<String, Integer> pack1Icons = new HashMap<String, Integer>();
	
	// provider-specific condition names mapped to the common condition keys
	public static HashMap<String, String> conditionAliases = new HashMap<String, String>();
	
	/**
	 * Pack 2 icons with distinct night drawables for most conditions. Both getPackIconId and
	 * getSmallIconForCondition read this table for pack 2.
	 */
	public static HashMap<String, Integer> pack2Icons = new HashMap<String, Integer>();
	/**
	 * Pack 2 large icons, read by getLargeIconForCondition for any pack other than PACK_1.
	 */
	public static HashMap<String, Integer> pack2LargeIcons = new HashMap<String, Integer>();

	// numeric condition codes mapped to the common condition keys
	public static HashMap<String, String> codeToCondition = new HashMap<String, String>();

	
	static {

		// All five icon tables are filled with the same 20 condition keys, so a new condition has
		// to be added to each table or lookups for it will fail in some packs. "wind" and
		// "tornado" have no -night key.
		largeIcons.put("clear-day", WeatherResources.Drawable.ic_clear_day_large);
		largeIcons.put("clear-night", WeatherResources.Drawable.ic_clear_night_large);

		largeIcons.put("rain", WeatherResources.Drawable.ic_rain_large);
		largeIcons.put("rain-night", WeatherResources.Drawable.ic_rain_large);

		largeIcons.put("snow", WeatherResources.Drawable.ic_snow_large);
		largeIcons.put("snow-night",  WeatherResources.Drawable.ic_snow_large);

		largeIcons.put("sleet",  WeatherResources.Drawable.ic_sleet_large);
		largeIcons.put("sleet-night",  WeatherResources.Drawable.ic_sleet_large);

		largeIcons.put("wind",  WeatherResources.Drawable.ic_wind_large);

		largeIcons.put("fog",  WeatherResources.Drawable.ic_fog_large);
		largeIcons.put("fog-night",  WeatherResources.Drawable.ic_fog_large);

		largeIcons.put("cloudy",  WeatherResources.Drawable.ic_cloudy_large);
		largeIcons.put("cloudy-night",  WeatherResources.Drawable.ic_cloudy_large);

		largeIcons.put("partly-cloudy-day", WeatherResources.Drawable.ic_party_cloud_day_large);
		largeIcons.put("partly-cloudy-night", WeatherResources.Drawable.ic_party_cloud_night_large);

		largeIcons.put("hail", WeatherResources.Drawable.ic_hail_large);
		largeIcons.put("hail-night", WeatherResources.Drawable.ic_hail_large);
		largeIcons.put("thunderstorm", WeatherResources.Drawable.ic_thunder_large);
		largeIcons.put("thunderstorm-night", WeatherResources.Drawable.ic_thunder_large);

		largeIcons.put("tornado", WeatherResources.Drawable.ic_tornado_large);
        
        smallIcons.put("clear-day", WeatherResources.Drawable.ic_clear_day);
        smallIcons.put("clear-night", WeatherResources.Drawable.ic_clear_night);

		smallIcons.put("rain", WeatherResources.Drawable.ic_rain);
		smallIcons.put("rain-night", WeatherResources.Drawable.ic_rain);

        smallIcons.put("snow", WeatherResources.Drawable.ic_snow);
        smallIcons.put("snow-night",  WeatherResources.Drawable.ic_snow);

        smallIcons.put("sleet",  WeatherResources.Drawable.ic_sleet);
        smallIcons.put("sleet-night",  WeatherResources.Drawable.ic_sleet);

        smallIcons.put("wind",  WeatherResources.Drawable.ic_wind);

        smallIcons.put("fog",  WeatherResources.Drawable.ic_fog);
        smallIcons.put("fog-night",  WeatherResources.Drawable.ic_fog);

        smallIcons.put("cloudy",  WeatherResources.Drawable.ic_cloudy);
        smallIcons.put("cloudy-night",  WeatherResources.Drawable.ic_cloudy);

        smallIcons.put("partly-cloudy-day", WeatherResources.Drawable.ic_party_cloud_day);
        smallIcons.put("partly-cloudy-night", WeatherResources.Drawable.ic_party_cloud_night);

		smallIcons.put("hail", WeatherResources.Drawable.ic_hail);
		smallIcons.put("hail-night", WeatherResources.Drawable.ic_hail);
		smallIcons.put("thunderstorm", WeatherResources.Drawable.ic_thunder);
		smallIcons.put("thunderstorm-night", WeatherResources.Drawable.ic_thunder);

		smallIcons.put("tornado", WeatherResources.Drawable.ic_tornado);

        pack2LargeIcons.put("clear-day", WeatherResources.Drawable.pack_2_clear_day_large);
        pack2LargeIcons.put("clear-night", WeatherResources.Drawable.pack_2_clear_night_large);

        pack2LargeIcons.put("rain", WeatherResources.Drawable.pack_2_rainy_day_large);
        pack2LargeIcons.put("rain-night", WeatherResources.Drawable.pack_2_rainy_night_large);

        pack2LargeIcons.put("snow", WeatherResources.Drawable.pack_2_snow_large);
        pack2LargeIcons.put("snow-night", WeatherResources.Drawable.pack_2_snow_night_large);

        pack2LargeIcons.put("sleet", WeatherResources.Drawable.pack_2_sleet_day_large);
        pack2LargeIcons.put("sleet-night", WeatherResources.Drawable.pack_2_sleet_night_large);

        pack2LargeIcons.put("wind", WeatherResources.Drawable.pack_2_wind_large);

        pack2LargeIcons.put("fog", WeatherResources.Drawable.pack_2_fog_day_large);
        pack2LargeIcons.put("fog-night", WeatherResources.Drawable.pack_2_fog_night_large);

        pack2LargeIcons.put("cloudy", WeatherResources.Drawable.pack_2_cloudy_large);
        pack2LargeIcons.put("cloudy-night", WeatherResources.Drawable.pack_2_cloudy_night_large);

        pack2LargeIcons.put("partly-cloudy-day", WeatherResources.Drawable.pack_2_party_cloud_day_large);
        pack2LargeIcons.put("partly-cloudy-night", WeatherResources.Drawable.pack_2_party_cloud_night_large);

        pack2LargeIcons.put("hail", WeatherResources.Drawable.pack_2_hail_day_large);
		pack2LargeIcons.put("hail-night", WeatherResources.Drawable.pack_2_hail_night_large);
		pack2LargeIcons.put("thunderstorm", WeatherResources.Drawable.pack_2_thunderstorm_day_large);
		pack2LargeIcons.put("thunderstorm-night", WeatherResources.Drawable.pack_2_thunderstorm_night_large);

		pack2LargeIcons.put("tornado", WeatherResources.Drawable.pack_2_tornado_large);

		pack1Icons.put("clear-day", WeatherResources.Drawable.clear_day);
		pack1Icons.put("clear-night", WeatherResources.Drawable.clear_night);

		pack1Icons.put("rain", WeatherResources.Drawable.rain);
		pack1Icons.put("rain-night", WeatherResources.Drawable.rain);

		pack1Icons.put("snow", WeatherResources.Drawable.snow);
		pack1Icons.put("snow-night",  WeatherResources.Drawable.snow);

		pack1Icons.put("sleet",  WeatherResources.Drawable.sleet);
		pack1Icons.put("sleet-night",  WeatherResources.Drawable.sleet);

		pack1Icons.put("wind",  WeatherResources.Drawable.wind);

		pack1Icons.put("fog",  WeatherResources.Drawable.fog);
		pack1Icons.put("fog-night",  WeatherResources.Drawable.fog);

		pack1Icons.put("cloudy",  WeatherResources.Drawable.cloudy);
		pack1Icons.put("cloudy-night",  WeatherResources.Drawable.cloudy);

		pack1Icons.put("partly-cloudy-day", WeatherResources.Drawable.party_cloud_day);
		pack1Icons.put("partly-cloudy-night", WeatherResources.Drawable.party_cloud_night);

		pack1Icons.put("hail", WeatherResources.Drawable.hail);
		pack1Icons.put("hail-night", WeatherResources.Drawable.hail);
		pack1Icons.put("thunderstorm", WeatherResources.Drawable.thunder);
		pack1Icons.put("thunderstorm-night", WeatherResources.Drawable.thunder);

		pack1Icons.put("tornado", WeatherResources.Drawable.tornado);

		pack2Icons.put("clear-day", WeatherResources.Drawable.pack_2_clear_day);
		pack2Icons.put("clear-night", WeatherResources.Drawable.pack_2_clear_night);

		pack2Icons.put("rain", WeatherResources.Drawable.pack_2_rain);
		pack2Icons.put("rain-night", WeatherResources.Drawable.pack_2_rain_night);

		pack2Icons.put("snow", WeatherResources.Drawable.pack_2_snow);
		pack2Icons.put("snow-night",  WeatherResources.Drawable.pack_2_snow_night);

		pack2Icons.put("sleet",  WeatherResources.Drawable.pack_2_sleet);
		pack2Icons.put("sleet-night",  WeatherResources.Drawable.pack_2_sleet_night);

		pack2Icons.put("wind",  WeatherResources.Drawable.pack_2_wind);

		pack2Icons.put("fog",  WeatherResources.Drawable.pack_2_fog);
		pack2Icons.put("fog-night",  WeatherResources.Drawable.pack_2_fog_night);

		pack2Icons.put("cloudy",  WeatherResources.Drawable.pack_2_cloudy);
		pack2Icons.put("cloudy-night",  WeatherResources.Drawable.pack_2_cloudy_night);

		pack2Icons.put("partly-cloudy-day", WeatherResources.Drawable.pack_2_party_cloud_day);
		pack2Icons.put("partly-cloudy-night", WeatherResources.Drawable.pack_2_party_cloud_night);

		pack2Icons.put("hail", WeatherResources.Drawable.pack_2_hail);
		pack2Icons.put("hail-night", WeatherResources.Drawable.pack_2_hail_night);
		pack2Icons.put("thunderstorm", WeatherResources.Drawable.pack_2_thunder);
		pack2Icons.put("thunderstorm-night", WeatherResources.Drawable.pack_2_thunder_night);

		pack2Icons.put("tornado", WeatherResources.Drawable.pack_2_tornado);

		// An "nt_" prefix selects the -night variant of a condition, and several provider names
		// collapse to one key; for example, "hazy" and "fog" both become "fog". No alias yields
		// "wind", "hail" or "tornado", so sources that go through this table never reach those
		// icons.
		conditionAliases.put("sunny", "clear-day");       
		conditionAliases.put("nt_sunny", "clear-night");
                
		conditionAliases.put("clear", "clear-day"); 
		conditionAliases.put("nt_clear", "clear-night");

		conditionAliases.put("rain", "rain"); 
		conditionAliases.put("nt_rain", "rain-night");


		conditionAliases.put("chancerain", "rain"); 
		conditionAliases.put("nt_chancerain", "rain-night");


		conditionAliases.put("chancesnow", "snow"); 
		conditionAliases.put("nt_chancesnow", "snow-night");

		conditionAliases.put("snow", "snow"); 
		conditionAliases.put("nt_snow", "snow-night");

		conditionAliases.put("chanceflurries", "snow"); 
		conditionAliases.put("nt_chanceflurries", "snow-night");

		conditionAliases.put("flurries", "snow"); 
		conditionAliases.put("nt_flurries", "snow-night");

		conditionAliases.put("chancesleet", "sleet"); 
		conditionAliases.put("nt_chancesleet", "sleet-night");

		conditionAliases.put("sleet", "sleet"); 
		conditionAliases.put("nt_sleet", "sleet-night");

		conditionAliases.put("fog", "fog"); 
		conditionAliases.put("nt_fog", "fog-night");         

		conditionAliases.put("hazy", "fog"); 
		conditionAliases.put("nt_hazy", "fog-night");         

		conditionAliases.put("cloudy", "cloudy"); 
		conditionAliases.put("nt_cloudy", "cloudy-night"); 

		conditionAliases.put("mostlycloudy", "cloudy"); 
		conditionAliases.put("nt_mostlycloudy", "cloudy-night"); 

		conditionAliases.put("mostlysunny", "partly-cloudy-day"); 
		conditionAliases.put("nt_mostlysunny", "partly-cloudy-night"); 

		conditionAliases.put("partlycloudy", "partly-cloudy-day"); 
		conditionAliases.put("nt_partlycloudy", "partly-cloudy-night"); 
        
		conditionAliases.put("partlysunny", "partly-cloudy-day"); 
		conditionAliases.put("nt_partlysunny", "partly-cloudy-night"); 

		conditionAliases.put("tstorms", "thunderstorm");
		conditionAliases.put("nt_tstorms", "thunderstorm-night");

		conditionAliases.put("chancetstorms", "thunderstorm");
		conditionAliases.put("nt_chancetstorms", "thunderstorm-night");
                
                
	
		// Several codes share a condition; for example, "3", "4", "37", "38" and "47" all give
		// "thunderstorm". Only day variants such as "clear-day" are produced, never a -night key.
		codeToCondition.put("3","thunderstorm");
        codeToCondition.put("4","thunderstorm");
        codeToCondition.put("5","sleet");
        codeToCondition.put("6","sleet");
        codeToCondition.put("8","sleet");
        codeToCondition.put("9","rain");
        codeToCondition.put("11","rain");
        codeToCondition.put("12","rain");
        codeToCondition.put("13","snow");
        codeToCondition.put("14","snow");
        codeToCondition.put("16","snow"); 
        codeToCondition.put("17","hail");
        codeToCondition.put("19","fog");
        codeToCondition.put("20","fog");
        codeToCondition.put("23","wind");
        codeToCondition.put("26","cloudy");
        codeToCondition.put("27","cloudy");
        codeToCondition.put("28","cloudy");
        codeToCondition.put("29","partly-cloudy-day");
        codeToCondition.put("30","partly-cloudy-day");
        codeToCondition.put("31","clear-day");
        codeToCondition.put("32","clear-day");
        codeToCondition.put("33","partly-cloudy-day");
        codeToCondition.put("34","partly-cloudy-day");
        codeToCondition.put("37","thunderstorm");
        codeToCondition.put("38","thunderstorm");
        codeToCondition.put("39","rain");
        codeToCondition.put("40","rain");
        codeToCondition.put("41","snow");
        codeToCondition.put("42","snow");
        codeToCondition.put("45","rain");
        codeToCondition.put("46","snow");
        codeToCondition.put("47","thunderstorm");
       
	
	}
	
	// Forecast.io and The Weather Channel already deliver the common keys; other providers go through the alias table
	public static String getConditionName(String code) {
		
		// There is no try block here, so anything thrown while reading the configuration reaches
		// the caller, unlike the icon getters below.
		WeatherProvider forecastSource = WeatherConfig.requireInstance().getForecastSource();
		
		String c = null;
		
		// For any other source, a name missing from conditionAliases returns null. For example,
		// "nt_hazy" gives "fog-night" and "drizzle" gives null.
		if (forecastSource == WeatherProvider.FORECAST_IO || forecastSource == WeatherProvider.THE_WEATHER_CHANNEL)
			c = code;
		else c = conditionAliases.get(code);
		
		return c;
				
	}

	
	/**
	 * Resolves an icon through getPackIconId, going through the alias table first when the source
	 * does not send common keys. Any exception thrown along the way leaves resId at 0.
	 */
	public static int getIconResId(String code) {
		int resId = 0;
		try {
			ForecastPack pack = WeatherConfig.requireInstance().getPack();
			WeatherProvider forecastSource = WeatherConfig.requireInstance().getForecastSource();
			if (forecastSource == WeatherProvider.FORECAST_IO || forecastSource == WeatherProvider.THE_WEATHER_CHANNEL)
				resId = getPackIconId(code, pack);
			else resId = getPackIconIdForAlias(code, pack);
		} catch (Exception e) {
		}
		return resId;
	}
	
	/**
	 * The containsKey check makes an unknown or empty name return 0 instead of passing null on.
	 * For example, "nt_chancerain" becomes "rain-night", which gives pack_2_rain_night in PACK_2.
	 */
	public static int getPackIconIdForAlias(String code, ForecastPack pack) {
		int resId = 0;
		if (!TextUtils.isEmpty(code)) {
			if (conditionAliases.containsKey(code))
				resId = getPackIconId(conditionAliases.get(code), pack);
		}
		return resId;

	}
	

	/**
	 * Returns 0 when the pack is neither PACK_1 nor PACK_2. A key absent from the chosen table
	 * yields null, and unboxing it into int throws NullPointerException; getIconResId catches this
	 * and returns 0.
	 */
	public static int getPackIconId(String code, ForecastPack pack) {
		
		int resId = 0;

		if (pack == ForecastPack.PACK_1)
			resId =  pack1Icons.get(code);
		else if (pack == ForecastPack.PACK_2)
			resId =  pack2Icons.get(code);
		
		return resId;
	}


	/**
	 * Same source dispatch as getIconResId, but it resolves into the small-icon tables. A failure
	 * gives 0, while an empty condition gives icon_transparent.
	 */
	public static int getSmallIconResId(String code) {

		int resId = 0;
		try {

			WeatherProvider forecastSource = WeatherConfig.requireInstance().getForecastSource();
			ForecastPack pack = WeatherConfig.requireInstance().getPack();
			if (forecastSource == WeatherProvider.FORECAST_IO || forecastSource == WeatherProvider.THE_WEATHER_CHANNEL)
				resId = getSmallIconForCondition(code, pack);
			else
				resId = getSmallIconForAlias(code, pack);

		} catch (Exception e) {
		}
		
		return resId;

	}
	
	/**
	 * Any pack other than PACK_1 falls through to pack2Icons. An empty or null code returns
	 * icon_transparent rather than 0.
	 */
	public static int getSmallIconForCondition(String code, ForecastPack pack) {
		int resId = 0;
		if (!TextUtils.isEmpty(code)) {
			if (pack == ForecastPack.PACK_1)
				resId = smallIcons.get(code);
			else
				resId = pack2Icons.get(code);
		} else resId = WeatherResources.Drawable.icon_transparent;
		return resId;
	}
	
	/**
	 * Large-icon counterpart of getSmallIconResId. It catches exceptions and returns 0 in the same
	 * way.
	 */
	public static int getLargeIconResId(String code) {
		int resId = 0;
		try {
			WeatherProvider forecastSource = WeatherConfig.requireInstance().getForecastSource();
			ForecastPack pack = WeatherConfig.requireInstance().getPack();
			if (forecastSource == WeatherProvider.FORECAST_IO || forecastSource == WeatherProvider.THE_WEATHER_CHANNEL)
				resId = getLargeIconForCondition(code, pack);
			else
				resId = getLargeIconForAlias(code, pack);
		} catch (Exception e) {
		}
		return resId;
	}
	

	
	/**
	 * An unknown alias makes get return null, and getSmallIconForCondition treats null as empty.
	 * So "drizzle" yields icon_transparent, whereas getPackIconIdForAlias returns 0 for the same
	 * input.
	 */
	public static int getSmallIconForAlias(String code, ForecastPack pack) {
		int resId = 0;
		if (!TextUtils.isEmpty(code))
			resId = getSmallIconForCondition(conditionAliases.get(code), pack);
		else resId = WeatherResources.Drawable.icon_transparent;
		return resId;
	}

	/**
	 * PACK_1 reads largeIcons and every other pack reads pack2LargeIcons. An empty or null code
	 * returns icon_transparent.
	 */
	public static int getLargeIconForCondition(String code, ForecastPack pack) {
		int resId = 0;
		if (!TextUtils.isEmpty(code)) {
			if (pack == ForecastPack.PACK_1)
				resId = largeIcons.get(code);
			else
				resId = pack2LargeIcons.get(code);
		} else resId = WeatherResources.Drawable.icon_transparent;
		return resId;
	}
	
	// returns no animation for calm wind, otherwise one per wind speed band
	public static String getWindAnimationPath(double speed) {

		String path = null;

		// Speeds of 1.5 or below, and NaN, since the comparison is false, leave path null. Callers
		// must handle a null result.
		if (speed > 1.5) {

			// Each band includes its lower bound and excludes its upper bound. For example, 5.4
			// gives moderate_breeze, 12.0 gives strong_breeze, and 32.6 or more gives
			// hurrican.json.
			if (speed < 5.4) {
				path = "wind/light_breeze.json";

			} else if (speed < 10.7) {
				path = "wind/moderate_breeze.json";

			} else if (speed < 17.1) {
				path = "wind/strong_breeze.json";

			} else if (speed < 24.4) {
				path = "wind/gale.json";

			} else if (speed < 32.6) {
				path = "wind/storm.json";

			} else {
				path = "wind/hurrican.json";
			}

		}

		return path;

	}
	
	/**
	 * Like getSmallIconForAlias: an unknown alias passes null on and yields icon_transparent. For
	 * example, "nt_tstorms" becomes "thunderstorm-night", which gives
	 * pack_2_thunderstorm_night_large for pack 2.
	 */
	public static int getLargeIconForAlias(String code, ForecastPack pack) {
		int resId = 0;
		if (!TextUtils.isEmpty(code))
			resId = getLargeIconForCondition(conditionAliases.get(code), pack);
		else resId = WeatherResources.Drawable.icon_transparent;
		return resId;
		
	}
	

}
