/*
 * Provides top-level wrappers over Kotlin standard collection extensions for bulk adds,
 * predicates, reversing, searching, joining, mapping, and conversion to arrays and sets. Each call
 * forwards to a single standard function.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import java.util.EnumSet
import kotlin.sequences.Sequence

// Where a function takes a mask, a set bit makes the matching argument fall back to its default value.

public fun c(list: java.util.AbstractList<Any?>, elements: Array<Any?>) {
    list.addAll(elements)
}

public fun d(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

public fun e(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

public fun f(collection: Collection<Any?>, predicate: (Any?) -> Boolean): Boolean {
    // Returns true for an empty collection.
    return collection.all(predicate)
}

public fun g(list: ArrayList<Any?>): MutableList<Any?> {
    // Returns a live reversed view, so writes through it change list, unlike q, which returns a
    // reversed copy.
    return list.asReversed()
}

public fun h(list: ArrayList<Int?>, element: Int?): Int {
    // Needs list sorted ascending; a miss gives -(insertion point) - 1.
    return list.binarySearch(element)
}

public fun i(iterable: Iterable<Any?>): Int {
    // Gives the size when the Iterable is a Collection, otherwise 10.
    return iterable.collectionSizeOrDefault(10)
}

public fun j(collection: Collection<Any?>): List<Any> {
    return collection.filterNotNull()
}

public fun k(list: ArrayList<out Iterable<Any?>>): List<Any?> {
    return list.flatten()
}

public fun l(
    iterable: Iterable<Any?>,
    builder: StringBuilder,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): Appendable {
    // Here bit 2 restores the separator ", ", bit 4 an empty prefix and bit 8 an empty postfix;
    // other arguments are asserted non-null.
    return iterable.joinTo(
        builder,
        if (mask and 2 != 0) ", " else separator!!,
        if (mask and 4 != 0) "" else prefix!!,
        if (mask and 8 != 0) "" else postfix!!,
        transform = transform
    )
}

public fun m(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): String {
    // Bit 1 restores ", ", bit 2 gives an empty prefix and bit 4 an empty postfix; [1, 2] with
    // mask 7 gives "1, 2".
    return iterable.joinToString(
        if (mask and 1 != 0) ", " else separator!!,
        if (mask and 2 != 0) "" else prefix!!,
        if (mask and 4 != 0) "" else postfix!!,
        transform = transform
    )
}

public fun n(collection: Collection<Any?>, transform: (Any?) -> Any?): List<Any?> {
    return collection.map(transform)
}

public fun <T : Comparable<T>> o(list: ArrayList<T>): T? {
    // Returns null when the list is empty.
    return list.minOrNull()
}

public fun <E : Enum<E>> p(set: EnumSet<E>, predicate: (E) -> Boolean) {
    // Removes every element the predicate rejects; the Boolean result of retainAll is discarded.
    set.retainAll(predicate)
}

public fun q(list: ArrayList<Any?>): List<Any?> {
    return list.reversed()
}

public fun r(list: ArrayList<Boolean>): BooleanArray {
    return list.toBooleanArray()
}

public fun s(list: ArrayList<Byte>) {
    list.toByteArray()
}

public fun t(list: ArrayList<Any?>): HashSet<Any?> {
    // Duplicates collapse, so [1, 1, 2] yields two entries.
    return list.toHashSet()
}

public fun u(list: ArrayList<Int>): IntArray {
    return list.toIntArray()
}

public fun v(list: ArrayList<Long>) {
    list.toLongArray()
}
