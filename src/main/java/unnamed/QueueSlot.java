/*
 * Records one buffered item with its index and continuation in a BufferedFlow. update() clears the
 * slot under the queue's lock only while this object still occupies it, then calls cleanupTail.
 */
package unnamed;

/**
 * A slot stored in a queue's buffer; update() clears it while it is still stored there.
 */
public final class QueueSlot implements Updatable {
	public final Object item;
	public final BufferedFlow queue;
	public final long index;
	public final ResumableResult continuation;

	@Override
	public final void update() {
		synchronized (this.queue) {
			// An index before the head is ignored.
			if (this.index < this.queue.getHead()) {
				return;
			}
			final Object[] elements = this.queue.buffer;
			// The length works as a mask, which wraps correctly only for power-of-two lengths;
			// e.g. length 8 and index 13 give slot 13 & 7 = 5. If another object sits there,
			// nothing is cleared.
			if (elements[(int) this.index & (elements.length - 1)] != this) {
				return;
			}
			Logger2.clearSlot(elements, this.index, Logger2.EMPTY_SLOT);
			this.queue.cleanupTail();
			return;
		}
	}

	public QueueSlot(final BufferedFlow queue, final long index, final Object item, final ResumableResult continuation) {
		this.queue = queue;
		this.index = index;
		this.item = item;
		this.continuation = continuation;
	}
}
