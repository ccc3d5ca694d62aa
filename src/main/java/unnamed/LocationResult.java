/*
 * Mutable holder pairing an address string with an AMapLocationServer location.
 */
package unnamed;

import com.autonavi.aps.amapapi.model.AMapLocationServer;

public final class LocationResult {
    public String address;
    public AMapLocationServer location;
}
