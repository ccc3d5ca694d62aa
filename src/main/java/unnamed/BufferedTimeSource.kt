package unnamed

/**
 * A [Element] that buffers bytes from an underlying [Element].
 */
public class BufferedTimeSource(
    @JvmField val source: Element
) : Element {

    @JvmField
    val segments = SegmentBuffer()

    // Track position for offset management
    @JvmField
    var baseOffset: Long = 0

    @JvmField
    var consumed: Long = 0

    /**
     * Folds the bytes consumed since the last sync into the base offset.
     */
    public fun rebase() {
        // Moves bytes already read out of segments into baseOffset; e.g. consumed 10 with 4 left
        // adds 6 and resets consumed to 4.
        baseOffset += consumed - segments.size
        consumed = segments.size
    }

    /**
     * Sync all available bytes from the source to the buffer.
     * 
     * This drains the source's buffer and adds all bytes to this buffer,
     * advancing the internal position tracking.
     */
    public fun sync() {
        // Rebases first so consumed counts only bytes still held before the new transfer.
        rebase()
        val src = source.buffer()
        val transferred = segments.transferFrom(src)
        consumed += transferred
    }

    /**
     * Return the buffered bytes.
     * 
     * Note: This automatically calls [sync] to ensure all available bytes are buffered.
     * 
     * @return the internal segment buffer
     */
    public override fun buffer(): SegmentBuffer {
        sync()
        return segments
    }

    /**
     * Wait for at least [count] bytes to be available.
     * 
     * First checks if the buffer already has enough bytes. If not, requests
     * more bytes from the upstream [source] and syncs them to the buffer.
     * 
     * @param count minimum number of bytes to wait for
     * @return true if enough bytes are now available, false otherwise
     */
    public override suspend fun awaitBytes(count: Int): Boolean {
        sync()
        // Satisfied from buffered bytes without asking the source.
        if (segments.size >= count) return true

        // Request more from upstream
        val arrived = source.awaitBytes(count)
        if (arrived) {
            sync()
            return true
        }
        return false
    }

    /**
     * Cancels the underlying source.
     * 
     * @param cause the reason for cancellation
     */
    public override fun cancel(cause: Throwable?) {
        source.cancel(cause)
    }

    /**
     * Return the source's failure if any.
     * 
     * @return the underlying source's failure or null
     */
    public override fun failure(): Throwable? {
        return source.failure()
    }

    /**
     * Returns true when our buffer is exhausted and the source is done.
     * 
     * @return true if both the source and buffer are exhausted
     */
    public override fun isDone(): Boolean {
        // Both must hold; bytes still buffered keep this from being done.
        return segments.isExhausted() && source.isDone()
    }
}
