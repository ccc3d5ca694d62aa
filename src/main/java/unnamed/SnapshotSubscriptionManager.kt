/*
 * Manages a single snapshot subscription. attachSubscription accepts one transformer, resets drop
 * the pending value and spare node, and recycleSnapshot publishes the pending value under lock
 * while swapping the spare and pooled nodes. Construction registers a release action with
 * PoolRegistry and builds the Scheduler around it; dispose cancels that scheduler and drops every
 * reference.
 */
package unnamed

class SnapshotSubscriptionManager : SubscriptionManager(1) {
    @JvmField
    val scheduler: Scheduler
    @JvmField
    var subscription: Transformer? = null
    @JvmField
    var pending: Any? = null
    @JvmField
    var spare: SnapshotNode? = null
    @JvmField
    var published: Any? = null

    @JvmField
    var pool: SnapshotNode? = null

    @JvmField
    val subscriptionHandler: SubscriptionFunction = SubscriptionFunction(this, 4)

    init {
        val releaseAction = ReleaseAction(this, 13)
        PoolRegistry.register(PoolRegistry.defaultPool)
        // Appends by building a new listener list while holding PoolRegistry.lock.
        synchronized(PoolRegistry.lock) {
            PoolRegistry.listeners = PoolRegistry.listeners + releaseAction
        }
        scheduler = Scheduler(releaseAction)
    }

    override fun resetPending(transformer: Transformer) {
        pending = null
        spare = null
    }

    override fun recycleSnapshot() {
        synchronized(lock) {
            published = pending
            // With no spare, the pool is emptied. Otherwise the spare becomes the pool, and the
            // old pool, or a new node if there was none, becomes the spare.
            if (spare == null) {
                pool = null
            } else {
                var node = pool
                if (node == null) {
                    val size = PoolSizes.size
                    node = SnapshotNode()
                    pool = node
                }
                pool = spare
                spare = node
            }
        }
    }

    override fun dispose() {
        scheduler.cancel()
        pending = null
        spare = null
        synchronized(lock) {
            subscription = null
            published = null
            pool = null
        }
    }

    override fun attachSubscription(transformer: Transformer): (Any?) -> Unit {
        val current = subscription
        // Re-attaching the same transformer is allowed; a different one is refused while one is
        // held.
        if (current != null && current != transformer) {
            fail("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
        }
        subscription = transformer
        return subscriptionHandler
    }

    override fun clearState(signal: CloseSignal) {
        subscription = null
        pending = null
        spare = null
        recycleSnapshot()
    }
}
