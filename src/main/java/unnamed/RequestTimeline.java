/*
 * Mutable holder for a list of entries plus first and last timestamps, both starting at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestTimeline {
    public final ArrayList entries = new ArrayList();
    public long firstTimestamp = 0;
    public long lastTimestamp = 0;
}
