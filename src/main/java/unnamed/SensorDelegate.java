/*
 * Answers sensor state queries by forwarding each to the shared NetworkState instance, and keeps
 * its own registration there in step with its subscriber count. setSensors goes through the
 * inherited dispatch path, and each new subscriber is wrapped in a ListenerDispatcher.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class SensorDelegate extends CellEventSink implements SensorSubscriber, SensorObserver {
    
    @Override public final boolean isActive(){
        SystemClock.elapsedRealtime();
        return NetworkState.instance.isActive();
    }
    
    @Override public final boolean isPaused() { return NetworkState.instance.isPaused(); }
    @Override public final WifiScanItem getSensorState(){ return NetworkState.instance.getSensorState(); }
    @Override public final boolean isEmpty(){ return NetworkState.instance.isEmpty(); }
    @Override public final int size(){ return NetworkState.instance.size(); }
    @Override public final List getSensors() { return NetworkState.instance.getSensors(); }
    /**
     * enabled is passed on as 1 or 0.
     */
    @Override public final void setSensors(List sensors, boolean enabled) { this.dispatchSensors(sensors, 1, enabled ? 1 : 0, 0); }
    @Override public final Subscription createSubscriber(Object listener, ControllerHost host) {
        // The listener must be a SensorSubscriber; any other object makes this cast throw.
        SensorSubscriber subscriber = (SensorSubscriber) listener;
        return new ListenerDispatcher(subscriber, host, 7);
    }
    // Registers with the network state while there are subscribers and unregisters when none are left.
    @Override public final void updateRegistration(){
       if (this.subscriberCount() > 0 && !this.registered) {
          // registered takes the result of register, so a refused registration leaves it false and
          // the next call tries again.
          this.registered = NetworkState.instance.register(this, AppConfig.sensorDelay);
       }
       else if (this.subscriberCount() == 0 && this.registered) {
          this.registered = false;
          NetworkState.instance.unregister(this);
       }
    }
}
