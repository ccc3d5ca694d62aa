/*
 * Copies a string list into a same-sized Array, element by element.
 */
package com.dravevel.kit

object ArrayKit {
    fun List<String>.toStringArray() = Array(size) { index -> this[index] }
}
