/*
 * Callback interface receiving an event name together with its data, both as strings.
 */
package unnamed;

public interface EventListener {
    void onEvent(String eventName, String eventData);
}
