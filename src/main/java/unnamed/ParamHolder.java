/*
 * Mutable holder pairing a HashMap of entries with a DeviceConfig header.
 */
package unnamed;

import java.util.HashMap;

public final class ParamHolder {

    public HashMap entries;

    public DeviceConfig header;
}
