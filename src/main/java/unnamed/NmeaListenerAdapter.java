/*
 * Passes each platform NMEA message to the owner's nmeaCallback, read again per message, with the
 * timestamp first; skipped while that callback is null.
 */
package unnamed;

import android.location.OnNmeaMessageListener;

public final class NmeaListenerAdapter implements OnNmeaMessageListener {

    public final GnssStatusOwner owner;

    public NmeaListenerAdapter(GnssStatusOwner owner) {
        this.owner = owner;
    }

    @Override // android.location.OnNmeaMessageListener
    public final void onNmeaMessage(String nmea, long j) {
        NmeaCallback callback = this.owner.nmeaCallback;
        if (callback != null) {
            callback.onNmeaReceived(j, nmea);
        }
    }
}
