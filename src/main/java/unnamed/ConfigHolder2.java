/*
 * Merges mode listeners into a single registration with ConfigProxy.INSTANCE and passes most
 * status queries straight to that proxy. Listeners are wrapped by createEntry. Whenever the set
 * changes, onChanged ORs their masks, registers this object while the combined mask is positive
 * and unregisters it when the mask drops to zero. lastMask remembers the mask last acted on, so an
 * unchanged mask does not register again. Incoming mode changes are split into two ints and passed
 * on through notifyChanged.
 */
package unnamed;

import org.json.JSONObject;

public final class ConfigHolder2 extends CellEventSink implements CellProvider, ModeListener {
    public long lastMask;
    public long mask;

    @Override
    public final boolean hasCellInfo() {
        return ConfigProxy.INSTANCE.hasCellInfo();
    }

    @Override
    public final boolean hasWifiInfo() {
        return ConfigProxy.INSTANCE.hasWifiInfo();
    }

    @Override
    public final boolean isScanning() {
        return ConfigProxy.INSTANCE.isScanning();
    }

    @Override
    public final boolean isOnline() {
        return ConfigProxy.INSTANCE.isOnline();
    }

    @Override
    public final boolean isIndoor() {
        return ConfigProxy.INSTANCE.isIndoor();
    }

    @Override
    public final ListenerEntry createEntry(Object listener, CallbackContext context) {
        // The listener must be a ModeListener; any other object fails the cast.
        ModeListener modeListener = (ModeListener)listener;
        return new ModeListenerEntry(modeListener, context, 6);
    }

    @Override
    public final void onChanged() {
        long combined = 0L;
        // Example: targets with masks 0x1 and 0x4 give a combined mask of 0x5.
        for(Object target: this.snapshotTargets()) {
            combined |= ((ModeListener)target).getMask();
        }
        this.mask = combined;
        // A positive mask registers when inactive, or re-registers when active but different from
        // lastMask. active takes register's return value, so a failed registration leaves it false
        // and the next change tries again.
        if(this.mask > 0L) {
            if(this.active) {
                if(this.mask != this.lastMask) {
                    this.active = ConfigProxy.INSTANCE.register(((CellProvider)this), AppComponents.rateLimit);
                    this.lastMask = this.mask;
                    return;
                }
            }
            else {
                this.active = ConfigProxy.INSTANCE.register(((CellProvider)this), AppComponents.rateLimit);
                this.lastMask = this.mask;
                return;
            }
        }
        else if(this.mask == 0L) {
            // A zero mask drops the registration. A negative mask, with bit 63 set, matches
            // neither branch and only updates lastMask.
            this.active = false;
            ConfigProxy.INSTANCE.unregister(this);
        }
        // Reached when active with an unchanged mask, after unregistering, or for a negative mask;
        // each of these only records the mask.
        this.lastMask = this.mask;
    }

    @Override
    public final long getMask() {
        return this.mask;
    }

    @Override
    public final boolean isBackground() {
        return ConfigProxy.INSTANCE.isBackground();
    }

    @Override
    public final boolean isDeviceIdle() {
        return ConfigProxy.INSTANCE.isDeviceIdle();
    }

    @Override
    public final boolean isGpsActive() {
        return ConfigProxy.INSTANCE.isGpsActive();
    }

    @Override
    public final boolean isLocationDim() {
        return ConfigProxy.INSTANCE.isLocationDim();
    }

    @Override
    public final int getState() {
        return ConfigProxy.INSTANCE.getState();
    }

    @Override
    public final boolean isPowerSave() {
        return ConfigProxy.INSTANCE.isPowerSave();
    }

    // The flags carry two ints: the high word first, the low word second.
    @Override
    public final void onModeChanged(JSONObject payload, long flags) {
        // Example: flags 0x0000000200000005 passes 2 and then 5.
        this.notifyChanged(payload, 1, ((int)(flags >> 32)), ((int)flags));
    }
}
