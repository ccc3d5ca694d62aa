/*
 * A timestamped result whose hasReached is true from the timestamp on, inclusive.
 */
package unnamed;

public interface TimedResult {

    default boolean hasReached(long currentTime) {
        return currentTime >= getTimestamp();
    }

    boolean isReady();

    long getTimestamp();

    DispatchHelper getHandler();

    AnimationVector getEntry(long index);

    Object getItem(long index);

    Object getCurrent();
}
