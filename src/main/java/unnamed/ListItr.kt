/*
 * A two-way iterator that reads and writes its list directly. The index is a cursor that sits
 * between elements, and lastRet is the position that next or previous returned last.
 */
package unnamed

class ListItr(
    val arg: MutableList<Any?>,
    index: Int
) : MutableListIterator<Any?> {
    var index = 0

    /**
     * Stays -1 until next or previous is called; remove and set act on this position.
     */
    private var lastRet = -1

    init {
        this.index = index
    }

    override fun add(element: Any?) {
        arg.add(index, element)
        index += 1
    }

    override fun hasNext(): Boolean {
        return index < arg.size
    }

    override fun hasPrevious(): Boolean {
        return index > 0
    }

    override fun next(): Any? {
        lastRet = index
        return arg.get(index++)
    }

    override fun nextIndex(): Int {
        return index
    }

    override fun previous(): Any? {
        lastRet = --index
        return arg.get(index)
    }

    override fun previousIndex(): Int {
        return index - 1
    }

    override fun remove() {
        arg.removeAt(lastRet)
        // The cursor moves back only when the removed element was before it. For example, after
        // next() returns element 2 the index is 3, and remove() then makes it 2.
        if (lastRet < index) index -= 1
    }

    override fun set(element: Any?) {
        // Replaces the element that next() or previous() returned last.
        arg.set(lastRet, element)
    }

}
