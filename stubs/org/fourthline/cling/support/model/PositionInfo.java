// Stand-in for Cling's PositionInfo (not served by the registry): only the members the app calls.
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final long trackDurationSeconds;
    private final long trackElapsedSeconds;

    public PositionInfo(long trackDurationSeconds, long trackElapsedSeconds) {
        this.trackDurationSeconds = trackDurationSeconds;
        this.trackElapsedSeconds = trackElapsedSeconds;
    }

    public long getTrackDurationSeconds() {
        return trackDurationSeconds;
    }

    public long getTrackElapsedSeconds() {
        return trackElapsedSeconds;
    }

    /** Elapsed share of the track in percent; 0 while the duration is unknown. */
    public int getElapsedPercent() {
        return trackDurationSeconds > 0 ? (int) (trackElapsedSeconds * 100 / trackDurationSeconds) : 0;
    }
}
