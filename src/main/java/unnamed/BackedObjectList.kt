/*
 * Presents an ObserverList as a MutableList of nullable objects. Mutations go through the backing
 * list's own methods, while lookups, get and set read its elements array directly. Index-taking
 * get, set, removeAt and subList first go through ListChecks. Iterators and sub-lists are built on
 * this wrapper, so changes made through them land in the same backing storage.
 */
package unnamed

public class BackedObjectList(
    @JvmField val backing: ObserverList
) : MutableList<Any?> {

    /**
     * Returns true whatever backing.add does, so callers cannot tell from the result whether
     * anything changed.
     */
    override fun add(element: Any?): Boolean {
        backing.add(element)
        return true
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Appends by inserting at the current size.
        return backing.addAllAt(backing.size, elements)
    }

    override fun clear() {
        backing.clear()
    }

    override operator fun contains(element: Any?): Boolean {
        return backing.contains(element)
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        // An empty collection passes without a check, so the result is true.
        for (value in elements) {
            if (!backing.contains(value)) {
                return false
            }
        }
        return true
    }

    override operator fun get(index: Int): Any? {
        ListChecks.checkIndex(index, this)
        return backing.elements[index]
    }

    override fun indexOf(element: Any?): Int {
        val array = backing.elements
        val count = backing.size
        // Scans only the first size slots of the raw array and matches with ==, so a null element
        // matches a null argument; the first match wins.
        for (i in 0..<count) {
            if (element == array[i]) {
                return i
            }
        }
        return -1
    }

    override fun isEmpty(): Boolean {
        return backing.size == 0
    }

    override fun iterator(): MutableIterator<Any?> {
        return ObjectListIterator(this, 0)
    }

    override fun lastIndexOf(element: Any?): Int {
        val array = backing.elements
        var i = backing.size

        // Starts at size - 1, so a size of 3 scans slots 2, 1 and 0, and an empty list skips the
        // loop and returns -1.
        i -= 1
        while (i >= 0) {
            if (element == array[i]) {
                return i
            }
            i--
        }

        return -1
    }

    override fun listIterator(): MutableListIterator<Any?> {
        return ObjectListIterator(this, 0)
    }

    override fun removeAt(index: Int): Any? {
        ListChecks.checkIndex(index, this)
        return backing.removeAt(index)
    }

    override fun remove(element: Any?): Boolean {
        return backing.remove(element)
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        // An empty argument returns false without touching the backing list.
        if (elements.isEmpty()) {
            return false
        }

        val before = backing.size

        for (value in elements) {
            backing.remove(value)
        }

        // Each entry of elements triggers one backing.remove call, and the result only reports
        // whether the size shrank overall.
        return before != backing.size
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        val before = backing.size

        // Walks from the end so that removeAt never shifts an index still to be visited; keeping
        // {a} in [a, b, c] removes index 2 and then index 1.
        var i = before - 1
        while (i > -1) {
            val value = backing.elements[i]
            if (!elements.contains(value)) {
                backing.removeAt(i)
            }
            i--
        }

        return before != backing.size
    }

    override operator fun set(index: Int, element: Any?): Any? {
        ListChecks.checkIndex(index, this)
        val old = backing.elements[index]
        // Writes straight into the backing array and returns the value it replaced.
        backing.elements[index] = element
        return old
    }

    final override val size: Int
        get() = backing.size

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Any?> {
        ListChecks.checkSubRange(this, fromIndex, toIndex)
        return ObjectSubList(this, fromIndex, toIndex)
    }

    override fun add(index: Int, element: Any?) {
        backing.insert(index, element)
    }

    override fun listIterator(index: Int): MutableListIterator<Any?> {
        return ObjectListIterator(this, index)
    }

    override fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        return backing.addAllAt(index, elements)
    }
}
