/*
 * A Bluetooth LE device record that adds a transmit power field to BeaconBase and renders its own
 * and inherited fields as one string.
 */
package unnamed;

public class AmapBleDevice extends BeaconBase {


    /**
     * Holds 127 until a caller assigns a reading.
     */
    public int txPower = 127;

    @Override
    public String toString() {
        return "AmapBLEDevice{" +
                ", name=" + name +
                ", mac=" + mac +
                ", bonded=" + bonded +
                ", connected=" + connected +
                ", rssi=" + rssi +
                ", txPower=" + txPower +
                ", type=" + type +
                ", mainDeviceType=" + mainDeviceType +
                ", subDeviceType=" + subDeviceType +
                ", systemUtcTime=" + systemUtcTime +
                ", systemTickTime=" + systemTickTime +
                '}';
    }

}
