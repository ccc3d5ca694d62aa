/*
 * Base listener for AmapLocation updates. Subclasses must handle location, provider-enabled,
 * provider-disabled and status callbacks. The base holds a name plus minimum time, minimum
 * distance and mock-filter settings, changed only through setters.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

public abstract class NamedLocationListener {
    private double mMinDistance;
    private String mName;
    private long mMinTime = 0;
    private boolean mFilterMock = false;

    /**
     * Minimum time and distance start at 0, and mock filtering starts off.
     */
    public NamedLocationListener() {
        this.mName = "";
        this.mMinDistance = 0.0d;
    }

    public double getMinDistance() {
        return this.mMinDistance;
    }

    public long getMinTime() {
        return this.mMinTime;
    }

    public String getName() {
        return this.mName;
    }

    public boolean isFilterMock() {
        return this.mFilterMock;
    }

    public abstract void onLocationChanged(AmapLocation amapLocation);

    public abstract void onProviderDisabled(String str);

    public abstract void onProviderEnabled(String str);

    /**
     * Sub-location reports are ignored unless a subclass overrides this.
     */
    public void onSubLocationReport(AmapLocation amapLocation) {
    }

    public abstract void onStatusChanged(String str, int status);

    public void setFilterMock(boolean z) {
        this.mFilterMock = z;
    }

    public void setMinDistance(double minDistance) {
        this.mMinDistance = minDistance;
    }

    public void setMinTime(long minTime) {
        this.mMinTime = minTime;
    }

    public void setName(String str) {
        this.mName = str;
    }

    /**
     * Takes the name as given; the other settings keep their defaults.
     */
    public NamedLocationListener(String str) {
        this.mMinDistance = 0.0d;
        this.mName = str;
    }
}
