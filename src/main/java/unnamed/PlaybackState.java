/*
 * Mutable record of one playback: active flag, source location, position, start and end times, and
 * an index.
 */
package unnamed;

public final class PlaybackState {
    public boolean active;
    public ExtendedLocation source;
    public long position;
    public long startTime;
    public long endTime;
    public int index;
}
