/*
 * Runs the queued frame callbacks on each choreographer frame and, when run as a plain runnable,
 * cancels the frame request if nothing is pending. Both paths call prepare on the queue first and
 * read or change the scheduled flag and the lists only under the queue's lock.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;

import kotlin.Unit;

public final class FrameCallbackTask implements Runnable, Choreographer.FrameCallback {
    public final FrameQueue queue;

    public FrameCallbackTask(FrameQueue queue) {
        this.queue = queue;
    }

    @Override  // android.view.Choreographer$FrameCallback
    public final void doFrame(long frameTimeNanos) {
        // Drops this task from the view's message queue in case it was also posted there as a
        // runnable.
        this.queue.view.removeCallbacks(this);
        this.queue.prepare();
        FrameQueue frameQueue = this.queue;
        ArrayList callbacks;
        synchronized(frameQueue.lock) {
            // A frame that arrives after the request was cancelled, or already handled, runs
            // nothing.
            if(!frameQueue.scheduled) {
                return;
            }
            frameQueue.scheduled = false;
            // Swapping pending and spare under the lock lets new callbacks go into the empty list
            // while this batch runs outside the lock; the batch is cleared afterwards so it can
            // serve as the next spare.
            callbacks = frameQueue.pending;
            frameQueue.pending = frameQueue.spare;
            frameQueue.spare = callbacks;
        }
        int size = callbacks.size();
        for(int i = 0; i < size; ++i) {
            ((Choreographer.FrameCallback)callbacks.get(i)).doFrame(frameTimeNanos);
        }
        callbacks.clear();
    }

    @Override
    public final void run() {
        this.queue.prepare();
        FrameQueue frameQueue = this.queue;
        synchronized(frameQueue.lock) {
            // The frame request is cancelled only when no callback is waiting; otherwise the
            // scheduled frame still runs them.
            if(frameQueue.pending.isEmpty()) {
                frameQueue.choreographer.removeFrameCallback(this);
                frameQueue.scheduled = false;
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
