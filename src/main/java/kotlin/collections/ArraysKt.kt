/*
 * Provides thin top-level wrappers over Kotlin standard array extensions for joining into strings,
 * appending, sorting, binary search, range copies and fills. Each function forwards its arguments
 * almost unchanged, so the standard bounds and sorting rules apply. copyInto throws
 * IndexOutOfBoundsException when a range does not fit either array.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import java.io.IOException
import unnamed.ElementComparator
import unnamed.ElementTransform
import unnamed.ElementWrapper

// Where a function takes a mask, a set bit makes the matching argument fall back to its default value.

public fun A(array: Array<Any?>, builder: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    // Joins with the default ", " separator inside angle brackets, so [1, 2] becomes "<1, 2>".
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

@Throws(IOException::class)
public fun B(
    bytes: ByteArray,
    separator: String?,
    prefix: String?,
    postfix: String?,
    limit: Int,
    transform: ElementTransform?,
    mask: Int
): String {
    // Bit 1 restores the separator ", ", bits 2 and 4 give an empty prefix and postfix, and bit 8
    // sets limit -1, meaning no limit; any argument not defaulted is asserted non-null. Mask 14
    // with separator ";" turns bytes [1, 2] into "1;2".
    return bytes.joinToString(
        if (mask and 1 != 0) ", " else separator!!,
        if (mask and 2 != 0) "" else prefix!!,
        if (mask and 4 != 0) "" else postfix!!,
        if (mask and 8 != 0) -1 else limit,
        transform = transform
    )
}

public fun C(chars: CharArray): String {
    // ['a', 'b'] becomes "ab".
    return chars.joinToString("")
}

public fun D(
    array: Array<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): String {
    return array.joinToString(
        if (mask and 1 != 0) ", " else separator!!,
        if (mask and 2 != 0) "" else prefix!!,
        if (mask and 4 != 0) "" else postfix!!,
        transform = transform
    )
}

/**
 * Returns a new array one element longer and leaves the input as it is.
 */
public fun E(array: Array<Any?>, element: ElementWrapper): Array<Any?> {
    return array.plus(element as Any?)
}

public fun F(array: Array<Any?>, comparator: ElementComparator) {
    array.sortWith(comparator)
}

public fun G(array: Array<Any?>, comparator: Comparator<in Any?>, toIndex: Int) {
    // Sorts only indices 0 until toIndex.
    array.sortWith(comparator, 0, toIndex)
}

public fun j(floats: FloatArray, element: Float): Int {
    // Needs floats sorted ascending; a miss gives -(insertion point) - 1, so searching 2f in [1f,
    // 3f] gives -2.
    return floats.binarySearch(element)
}

public fun k(chars: CharArray, destination: CharArray, startIndex: Int, endIndex: Int) {
    chars.copyInto(destination, 0, startIndex, endIndex)
}

public fun l(floats: FloatArray, destination: FloatArray, endIndex: Int) {
    floats.copyInto(destination, 0, 0, endIndex)
}

public fun m(ints: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    ints.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun n(longs: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    longs.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun o(shorts: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    shorts.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun p(bytes: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    bytes.copyInto(destination, 0, startIndex, endIndex)
}

public fun q(floats: FloatArray, destination: FloatArray) {
    // Copies indices 0 until 6, so both arrays need at least six elements.
    floats.copyInto(destination, endIndex = 6)
}

public fun r(ints: IntArray, destination: IntArray, destinationOffset: Int, endIndex: Int, mask: Int) {
    // Mask bit 8 copies the whole source instead of stopping at endIndex.
    ints.copyInto(destination, destinationOffset, 0, if (mask and 8 != 0) ints.size else endIndex)
}

public fun s(longs: LongArray, destination: LongArray, destinationOffset: Int) {
    longs.copyInto(destination, destinationOffset)
}

public fun t(endIndex: Int, array: Array<Any?>, destination: Array<Any?>): Array<Any?> {
    // Returns destination after copying indices 0 until endIndex to its start.
    return array.copyInto(destination, endIndex = endIndex)
}

public fun u(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
    // Nulls indices fromIndex until toIndex.
    array.fill(null, fromIndex, toIndex)
}

public fun v(floats: FloatArray) {
    floats.fill(0.0f)
}

public fun w(ints: IntArray) {
    ints.fill(-1)
}

public fun x(longs: LongArray) {
    longs.fill(-9187201950435737472L)
}

public fun y(array: Array<Any?>) {
    array.fill(null)
}

public fun z(booleans: BooleanArray) {
    booleans.fill(true)
}
