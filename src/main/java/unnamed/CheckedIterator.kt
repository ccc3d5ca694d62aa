/*
 * Walks the owner's elements, throwing ConcurrentModificationException from next once the
 * builder's modCount differs from the recorded value; remove deletes through the owner and then
 * resyncs that value.
 */
package unnamed

import java.util.ConcurrentModificationException

class CheckedIterator(owner: OwnerCollection) : BaseIterator(owner.builder, owner.root), MutableIterator<Any?> {
    var canRemove = false
    var expectedModCount: Int
    var lastReturned: Any? = null
    val owner: OwnerCollection

    init {
        this.owner = owner
        this.expectedModCount = this.owner.builder.modCount
    }

    override fun next(): Any? {
        if (owner.builder.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        } else {
            val next = super.next()
            lastReturned = next
            canRemove = true
            return next
        }
    }

    override fun remove() {
        // remove is allowed once per next; a second call, or a call before any next, throws
        // IllegalStateException.
        if (!canRemove) {
            throw IllegalStateException()
        } else {
            (owner as MutableCollection<Any?>).remove(lastReturned)
            lastReturned = null
            canRemove = false
            expectedModCount = owner.builder.modCount
            index--
        }
    }
}
