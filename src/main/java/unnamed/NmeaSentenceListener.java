/*
 * Receives NMEA sentences and forwards them to registered entries. It stays registered with
 * LocationSettings only while at least one entry exists.
 */
package unnamed;

public final class NmeaSentenceListener extends CellEventSink implements NmeaListener {
    @Override
    public final Subscription createEntry(Object obj, ControllerHost controllerHost) {
        return new ListenerDispatcher((NmeaListener) obj, controllerHost, 2);
    }

    @Override
    public final void onChanged() {
        // The active flag keeps registering and unregistering paired: it takes the result of
        // register and is cleared before unregister.
        if (size3() > 0 && !this.active) {
            this.active = LocationSettings.instance.register(this, AppComponents.callbackHandler);
        } else if (size3() == 0 && this.active) {
            this.active = false;
            LocationSettings.instance.unregister(this);
        }
    }

    @Override
    public final void onNmeaReceived(long timestamp, String message) {
        if (!StringUtils.isEmpty(message)) {
            message.contains("GGA");
        }
        // the timestamp is passed on as its high and low words
        int[] parts = {(int) (timestamp >> 32), (int) timestamp};
        // For example, a timestamp of 2^32 + 5 is sent as the two words 1 and 5.
        notifyChanged(message, 1, parts[0], parts[1]);
    }
}
