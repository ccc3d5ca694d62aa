/*
 * Lock-free queue of Runnables held in linked QueueSegment objects, with the current segment kept
 * in a volatile field that is read and swapped through Unsafe at an offset found once at class
 * load. Adding, closing and removing each work on the current segment and, when it signals that it
 * is used up, advance the field to current.next() and retry.
 */
package unnamed;

import sun.misc.Unsafe;

public class TaskQueue {
    public static final long curOffset;
    /**
     * The first segment is created with 8 and false.
     */
    private volatile Object _cur$volatile = new QueueSegment(8, false);

    static {
        try {
            // A failure to find the field is rethrown unchecked through sneakyThrow, so class
            // initialization fails.
            curOffset = UnsafeHolder.unsafe.objectFieldOffset(TaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean addTask(Runnable task) {
        while (true) {
            Unsafe unsafe = UnsafeHolder.unsafe;
            QueueSegment current = (QueueSegment) unsafe.getObjectVolatile(this, curOffset);
            int result = current.tryAdd(task);
            // Result 0 means added and 2 means rejected; 1 moves on to the next segment and any
            // other value retries the same step.
            if (result != 0) {
                if (result != 1) {
                    if (result == 2) {
                        return false;
                    }
                    continue;
                } else {
                    QueueSegment next = current.next();
                    Unsafe unsafe2;
                    do {
                        unsafe2 = UnsafeHolder.unsafe;
                    } while (!unsafe2.compareAndSwapObject(this, curOffset, current, next) && unsafe2.getObjectVolatile(this, curOffset) == current);
                }
            } else {
                return true;
            }
        }
    }

    public final void close() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.unsafe;
            QueueSegment current = (QueueSegment) unsafe.getObjectVolatile(this, curOffset);
            // When the segment refuses to close, the head moves to the next segment and closing is
            // tried again there.
            if (current.close()) {
                return;
            }
            QueueSegment next = current.next();
            while (!UnsafeHolder.unsafe.compareAndSwapObject(this, curOffset, current, next)
                    && UnsafeHolder.unsafe.getObjectVolatile(this, curOffset) == current) {}
        }
    }

    public final int getSize() {
        QueueSegment current = (QueueSegment) UnsafeHolder.unsafe.getObjectVolatile(this, curOffset);
        current.getClass();
        long state = UnsafeHolder.unsafe.getLongVolatile(current, QueueSegment.stateOffset);
        // the state keeps the head index in the low 30 bits and the tail index in the next 30 bits
        return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
    }

    public final Object removeFirstOrNull() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.unsafe;
            QueueSegment current = (QueueSegment) unsafe.getObjectVolatile(this, curOffset);
            Object removed = current.poll();
            // Any value other than the FROZEN marker is returned as it is; FROZEN means this
            // segment is finished, so the head advances and the poll repeats.
            if (removed != QueueSegment.FROZEN) {
                return removed;
            }
            QueueSegment next = current.next();
            while (!UnsafeHolder.unsafe.compareAndSwapObject(this, curOffset, current, next)
                    && UnsafeHolder.unsafe.getObjectVolatile(this, curOffset) == current) {}
        }
    }

    /**
     * The cast to the type variable is unchecked, so any Throwable, including a checked one,
     * escapes without being declared; the method never returns, and its return type only lets the
     * static initializer write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
