/*
 * Semaphore tuning values read from system properties, with defaults of 100 spin cycles and a
 * segment size of 16, plus four separate named DatePattern markers.
 */
package unnamed;

public abstract class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES = StringUtils.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 12);
    public static final DatePattern PERMIT = new DatePattern("PERMIT", 7);
    public static final DatePattern TAKEN = new DatePattern("TAKEN", 7);
    public static final DatePattern BROKEN = new DatePattern("BROKEN", 7);
    public static final DatePattern CANCELLED = new DatePattern("CANCELLED", 7);
    public static final int SEGMENT_SIZE = StringUtils.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 12);
}
