/*
 * Finds or appends segments in a linked list whose next links are read and set through Unsafe,
 * without locks. findSegment walks from a start segment and creates missing successors with the
 * caller's factory. It reports closedMarker as soon as a link holds it.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import sun.misc.Unsafe;

public abstract class LockFreeSegments {
    /**
     * Stored in a next link to mark the list as closed; findSegment returns it unchanged.
     */
    public static final DatePattern closedMarker = new DatePattern("CLOSED", 7);

    // Walks forward from head to the first live segment whose index is at least targetId,
    // appending newly created segments when the list ends; returns closedMarker once the list is closed.
    public static final Object findSegment(ReferenceSegment head, long targetId, Function2 createSegment) {
        while (true) {
            ReferenceSegment segment = head;
            while (true) {
                // Example: starting at index 3 with targetId 5 and no successors, segments 4 and 5
                // are created and 5 is returned.
                if (segment.index >= targetId && !segment.isCleaned()) {
                    return segment;
                }
                Object next = UnsafeHolder.unsafe
                        .getObjectVolatile(segment, SegmentLink.nextOffset);
                if (next == closedMarker) {
                    return closedMarker;
                }

                // A non-null next restarts the outer loop from that segment.
                head = (ReferenceSegment) next;
                if (head != null) {
                    break;
                }
                ReferenceSegment newSegment = (ReferenceSegment) createSegment.invoke(segment.index + 1L, segment);
                Unsafe unsafe;
                long offset;
                do {
                    unsafe = UnsafeHolder.unsafe;
                    offset = SegmentLink.nextOffset;
                    // Only one thread installs a successor. A thread that loses the race leaves
                    // the do loop once next is no longer null, drops its newSegment and re-reads
                    // next.
                    if (unsafe.compareAndSwapObject(segment, offset, null, newSegment)) {
                        // The cleaned check runs only after the successor is linked, and only then
                        // is cleanUp called.
                        if (segment.isCleaned()) {
                            segment.cleanUp();
                        }

                        segment = newSegment;
                        break;
                    }
                } while (unsafe.getObjectVolatile(segment, offset) == null);
            }
        }
    }
}
