/*
 * Mutable record tying a listener to a key and extra data, with flags for registration and start.
 */
package unnamed;

import java.io.Serializable;

public final class ListenerRegistration {
    public boolean registered;
    public boolean started;
    public Object listener;
    public Serializable key;
    public Object extra;

    public ListenerRegistration() {
        this.registered = false;
        this.started = false;
    }

    public void unregister() {
        // A second call does nothing, since registered is cleared after removal. listener must be
        // a LocationRequest.
        if(this.registered) {
            AppComponents.locationService.remove(((LocationRequest)this.listener));
            this.registered = false;
        }
    }

    /**
     * Leaves every field at its Java default, the same as the no-argument constructor.
     */
    public ListenerRegistration(int i) {
    }
}
