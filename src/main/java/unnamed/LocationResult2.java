/*
 * A plain mutable holder for a location fix and its cell data, source byte, timing, validity flag
 * and address, with no logic of its own.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult2 {

    public boolean fromCache;
    public AmapLocation location;
    public ArrayList cellInfos;
    public List neighbors;
    public byte source;

    public long elapsedMillis;

    public boolean valid;

    public long timestampMillis;

    public String address;
}
