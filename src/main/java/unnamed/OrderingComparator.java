/*
 * Orders scan results by kind. Kinds 0 and 1 order ScanRecord2 by rssi from highest to lowest, so
 * -40 comes before -70. Kind 2 and every other value order ScanEntry by timestamp, earliest first.
 */
package unnamed;

import java.util.Comparator;

public final class OrderingComparator implements Comparator {
    public final int kind;

    public OrderingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                ScanRecord2 scanRecord2 = (ScanRecord2) o1;
                return Integer.compare(((ScanRecord2) o2).rssi, scanRecord2.rssi);
            }
            case 1: {
                ScanRecord2 scanRecord2 = (ScanRecord2) o1;
                // Same order as kind 0, computed by subtraction instead of Integer.compare.
                return ((ScanRecord2) o2).rssi - scanRecord2.rssi;
            }
            case 2: {
                ScanEntry nearbyDeviceEntry = (ScanEntry) o1;
                ScanEntry nearbyDeviceEntry2 = (ScanEntry) o2;
                return Long.compare(nearbyDeviceEntry.getTimestamp(), nearbyDeviceEntry2.getTimestamp());
            }
            default: {
                ScanEntry nearbyDeviceEntry = (ScanEntry) o1;
                ScanEntry nearbyDeviceEntry2 = (ScanEntry) o2;
                return Long.compare(nearbyDeviceEntry.getTimestamp(), nearbyDeviceEntry2.getTimestamp());
            }
        }
    }
}
