/*
 * Preference screen with four toggle switches for temperature, speed, distance and pressure units,
 * all backed by WeatherSettings. initPreferences fetches the switches from R.xml.unit by key, so
 * it has to run before updateSummaries. updateSummaries gives each switch its labels and listener,
 * then sets its checked position from the stored unit. Each listener writes the newly selected
 * unit index and flags the notification as pending.
 */
package vitaly.turina.weather.fragment;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import vitaly.turina.weather.R;
import vitaly.turina.weather.core.WeatherSettings;
import vitaly.turina.weather.preference.ToggleSwitchPreference;
import vitaly.turina.weatherapi.WeatherConfig;
import vitaly.turina.weatherapi.WeatherProvider;
import vitaly.turina.weatherapi.util.PreferencesCache;

public class UnitsFragment extends BasePreferenceFragment {

    private ToggleSwitchPreference temperaturePref;
    private ToggleSwitchPreference distancePref;
    private ToggleSwitchPreference speedPref;
    private ToggleSwitchPreference pressurePref;
    /**
     * Shared settings singleton; every switch reads and writes its unit index here.
     */
    private WeatherSettings settings;

    @Override
    protected void initPreferences() {
        settings = WeatherSettings.getInstance();
        // The casts assume these keys exist in R.xml.unit as ToggleSwitchPreference entries. A key
        // missing from the file leaves its field null.
        temperaturePref = (ToggleSwitchPreference) findPreference("prefTemperature");
        speedPref = (ToggleSwitchPreference) findPreference("prefSpeed");
        distancePref = (ToggleSwitchPreference) findPreference("prefDistance");
        pressurePref = (ToggleSwitchPreference) findPreference("prefPressure");
    }

    @Override
    protected int getPreferencesResId() {
        return R.xml.unit;
    }

    @Override
    protected void updateSummaries() {
        bindTemperaturePref();
        bindSpeedPref();
        bindDistancePref();
        bindPressurePref();
        // Runs after the listeners are attached. If setting the position fires them, the equality
        // check makes re-selecting the stored unit a no-op.
        syncPreferenceValues();
    }

    private void syncPreferenceValues() {
        // Positions are unit indexes, so the order of each switch's labels must match the index
        // WeatherSettings stores.
        temperaturePref.setCheckedPosition(settings.getTemperatureUnit());
        distancePref.setCheckedPosition(settings.getDistanceUnit());
        speedPref.setCheckedPosition(settings.getSpeedUnit());
        pressurePref.setCheckedPosition(settings.getPressureUnit());
    }

    private void bindTemperaturePref() {
        temperaturePref.setLabels(settings.temperatureUnits);
        temperaturePref.setOnToggleChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean status) {
                // Callbacks with status false are skipped, and so is a selection equal to the
                // stored unit. Only a real change writes the value and marks the notification
                // pending.
                if (status) {
                    if (settings.getTemperatureUnit() != position) {
                        settings.setTemperatureUnit(position);
                        WeatherSettings.NotificationState.setPending(true);

                        // Only for THE_WEATHER_CHANNEL does a temperature change also dismiss the
                        // notification, push the temperature unit into WeatherConfig and clear the
                        // cache. Speed, distance and
                        // pressure changes only set the pending flag.
                        if (WeatherSettings.getInstance().getDataSource() == WeatherProvider.THE_WEATHER_CHANNEL) {
                            WeatherSettings.NotificationState.setDismissed(true);
                            // The value passed is settings.getTemperature(), read after
                            // setTemperatureUnit has stored the new position.
                            WeatherConfig.requireInstance().setTemperatureUnit(settings.getTemperature());
                            PreferencesCache.peekInstance().clear();
                        }
                    }
                }
            }
        });
    }

    private void bindSpeedPref() {
        // Labels come from settings.speedUnits, and the position written is an index into that
        // list.
        speedPref.setLabels(settings.speedUnits);
        speedPref.setOnToggleChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean status) {
                if (status) {
                    if (settings.getSpeedUnit() != position) {
                        settings.setSpeedUnit(position);
                        WeatherSettings.NotificationState.setPending(true);
                    }
                }
            }
        });
    }

    private void bindDistancePref() {
        distancePref.setLabels(settings.distanceUnits);
        distancePref.setOnToggleChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean status) {
                if (status) {
                    if (settings.getDistanceUnit() != position) {
                        settings.setDistanceUnit(position);
                        WeatherSettings.NotificationState.setPending(true);
                    }
                }
            }
        });
    }

    private void bindPressurePref() {
        // Pressure follows the same guard, and its position indexes settings.pressureUnits.
        pressurePref.setLabels(settings.pressureUnits);
        pressurePref.setOnToggleChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean status) {
                if (status) {
                    if (settings.getPressureUnit() != position) {
                        settings.setPressureUnit(position);
                        WeatherSettings.NotificationState.setPending(true);
                    }
                }
            }
        });
    }
}
