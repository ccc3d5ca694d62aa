/*
 * Restarts a location request when isGpsEnabled reports true after an earlier call saw it false.
 * It reacts only to flag value 1 while the request is enabled.
 */
package unnamed;

import org.json.JSONObject;

public final class GpsModeChangeListener implements ModeListener {
    public boolean flag;
    public boolean modeChanged;
    public final GnssLocationProvider request;

    public GpsModeChangeListener(GnssLocationProvider request) {
        this.request = request;
        this.modeChanged = false;
    }

    @Override
    public final long getMask() {
        return 1L;
    }

    @Override
    public final void onModeChanged(JSONObject params, long flags) {
        // Only exactly 1 counts, the same value getMask reports; any other flag value is ignored.
        if(flags == 1L && this.request.enabled) {
            ((SettingsModule)AppComponents.serviceRegistry.getSettingsModule()).getClass();
            if(LocationSettings.instance.isGpsEnabled()) {
                // A restart needs an earlier call that found GPS disabled and set modeChanged.
                if(this.modeChanged) {
                    this.request.restart();
                    Logger2.logInfo(this.request.tag, "location mode change request: " + ("gps".equals(this.request.provider) ? true : false));
                }
            }
            else {
                this.modeChanged = true;
            }
        }
    }
}
