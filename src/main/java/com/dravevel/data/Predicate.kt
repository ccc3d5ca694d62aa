package com.dravevel.data

/**
 * A fun interface, so a lambda converts to it: Predicate<Int> { it > 0 }.
 */
fun interface Predicate<T> {
    fun test(condition: T): Boolean
}
