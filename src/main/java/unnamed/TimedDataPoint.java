/*
 * A mutable pair of a time and a float value, with equals, hashCode and toString based on both
 * fields. Changing either field after the object is placed in a hash-based collection stops
 * lookups from finding it.
 */
package unnamed;

public final class TimedDataPoint {
    public long time;
    public float dataPoint;

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof TimedDataPoint)) return false;
        TimedDataPoint other = (TimedDataPoint) object;
        if (time != other.time) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode.
        return Float.compare(dataPoint, other.dataPoint) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(time)
               + Float.hashCode(dataPoint);
    }

    @Override
    public String toString() {
        return "DataPointAtTime(time=" + time + ", dataPoint=" + dataPoint + ")";
    }
}
