/*
 * Plain mutable holder for a Bluetooth device's address, uuid, major and minor numbers, signal
 * values, name and type fields; toString renders them all on one line for logging.
 */
package unnamed;

public final class BluetoothInfo {
    public ConverterRef mac;

    public String uuid;

    public int major;

    public int minor;

    /**
     * Stored as a signed byte; toString casts it to int so it prints as a number such as -60.
     */
    public byte rssi;

    public int power;

    public int type;

    public String name;

    public int connect;

    public int mainDeviceType;

    public int subDeviceType;

    public final String toString() {
        StringBuilder sb = new StringBuilder("Bluetooth{mac=");
        sb.append(this.mac);
        sb.append(", uuid='");
        sb.append(this.uuid);
        sb.append("', major=");
        sb.append(this.major);
        sb.append(", minor=");
        sb.append(this.minor);
        sb.append(", rssi=");
        sb.append((int) this.rssi);
        sb.append(", power=");
        sb.append(this.power);
        sb.append(", accuracy=");
        // The accuracy entry always prints 0, since no field backs it.
        sb.append(0);
        sb.append(", name='");
        sb.append(this.name);
        sb.append("', type=");
        sb.append(this.type);
        sb.append(", connect=");
        sb.append(this.connect);
        sb.append(", mainDeviceType=");
        sb.append(this.mainDeviceType);
        sb.append(", subDeviceType=");
        return StringBuilderUtils.appendAndBuild(sb, this.subDeviceType, '}');
    }
}
