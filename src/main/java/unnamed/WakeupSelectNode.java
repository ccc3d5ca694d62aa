/*
 * Wait node that records the queue's current index when enqueued and hands it back on release. A
 * pendingTime of -1 means not enqueued, and tryEnqueue refuses a second enqueue. takeResumers
 * resets the node and returns the continuations from releaseIndex.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class WakeupSelectNode extends WaitNodeBase {
    public long pendingTime = -1L;
    public ResumableResult waiter;

    @Override
    public final boolean tryEnqueue(WakeupCookie cookie) {
        WaitQueueHead waitQueue = (WaitQueueHead) cookie;
        if (this.pendingTime >= 0L) {
            return false;
        }
        long value = waitQueue.currentIndex;
        // Lowers the queue's lowestIndex when this node's index is smaller.
        if (value < waitQueue.lowestIndex) {
            waitQueue.lowestIndex = value;
        }
        this.pendingTime = value;
        return true;
    }

    @Override
    public final Continuation[] takeResumers(WakeupCookie cookie) {
        WaitQueueHead waitQueue = (WaitQueueHead) cookie;
        // If called without a prior successful tryEnqueue, this passes -1 to releaseIndex.
        long deadline = this.pendingTime;
        this.pendingTime = -1L;
        this.waiter = null;
        return waitQueue.releaseIndex(deadline);
    }
}
