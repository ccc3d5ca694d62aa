/*
 * Wraps standard sequence calls: generation from a nullable seed, newline joining, skipping the
 * first element.
 */
package kotlin.sequences

fun <T : Any> generateFrom(seed: T?, nextFunction: (T) -> T?): Sequence<T> =
    generateSequence(seed, nextFunction)

fun joinLines(sequence: Sequence<*>): String =
    sequence.joinToString("\n")

fun <T> dropFirst(sequence: Sequence<T>): Sequence<T> =
    sequence.drop(1)
