/*
 * Read-only view of a location state, covering validity and staleness flags, accuracy, elapsed
 * time, status, level and counts.
 */
package unnamed;

public interface LocationState2 {
    boolean isValid();
    boolean isStale();
    float getAccuracy();
    boolean isEnabled();
    boolean isActive();
    long getElapsedTime();
    int getStatus();
    int getLevel();
    int getSatelliteCount();
    int getCount();
}
