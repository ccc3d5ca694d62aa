/*
 * Serializable holder for a device's name, address, signal strength, link flags and type codes. It
 * is stamped at creation with wall-clock and boot-relative times.
 */
package unnamed;

import android.os.SystemClock;

import java.io.Serializable;

public class BeaconBase implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean bonded;
    public boolean connected;
    public String name;
    public int rssi;
    public int mainDeviceType;
    public int subDeviceType;
    public int type;
    public long mac;
    public long systemTickTime;
    public long systemUtcTime;

    public BeaconBase() {
        // RSSI starts at 0x7F rather than 0 until a caller assigns a reading.
        this.rssi = 0x7F;
        // Both timestamps stay 0 when AppComponents.appContext is null, because the clocks are
        // read only once the app context exists.
        if(AppComponents.appContext != null) {
            this.systemUtcTime = System.currentTimeMillis();
            this.systemTickTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public String toString() {
        // The label reads AmapBluetoothDevice, not this class's name, and the mac is printed as a
        // decimal long.
        return "AmapBluetoothDevice{name=" + this.name + ", mac=" + this.mac + ", bonded=" + this.bonded + ", connected=" + this.connected + ", type=" + this.type + ", rssi=" + this.rssi + ", mainDeviceType=" + this.mainDeviceType + ", subDeviceType=" + this.subDeviceType + ", systemUtcTime=" + this.systemUtcTime + ", systemTickTime=" + this.systemTickTime + '}';
    }
}
