/*
 * Serializable value holder for one scan entry: a MAC packed into a long, plus SSID, signal,
 * frequency, timestamps, freshness and a connected flag. It also provides a field-by-field copy
 * and a readable dump.
 */
package unnamed;

import java.io.Serializable;

public final class WifiScanItem implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1;
    public long mac;
    public String ssid;
    /**
     * Signal strength starts at -113 until a reading is assigned.
     */
    public int rssi = -113;
    public int frequency;
    public long timestamp;
    public long lastUpdateUtcMills = 0;
    public short freshness;
    public boolean connected;

    public WifiScanItem(boolean connected) {
        this.connected = connected;
    }

    @Override
    public final WifiScanItem clone() {
        WifiScanItem other = new WifiScanItem(connected);
        other.mac = mac;
        other.ssid = ssid;
        other.rssi = rssi;
        other.frequency = frequency;
        other.timestamp = timestamp;
        other.lastUpdateUtcMills = lastUpdateUtcMills;
        other.freshness = freshness;
        other.connected = connected;
        return other;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AmapWifi{mac=");
        sb.append(mac)
            .append(", ssid=")
            .append(ssid)
            .append(", rssi=")
            .append(rssi)
            .append(", frequency=")
            .append(frequency)
            .append(", timestamp=")
            .append(timestamp)
            .append(", lastUpdateUtcMills=")
            .append(lastUpdateUtcMills)
            .append(", freshness=")
            .append(freshness)
            .append(", connected=");
        
        return ViewUtilsKt.appendBoolToString(sb, connected, '}');
    }
}
