package vitaly.turina.weather.event;

/**
 * EventBus marker for a changed setting; subscribers rebind what they show.
 */
public class SettingChangeEvent {
}
