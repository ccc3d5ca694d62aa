/*
 * Wraps standard Kotlin string calls, mostly passing arguments through and fixing options such as
 * case-insensitivity, a start index or a fallback result.
 */
package kotlin.text

/**
 * True only when the first i chars of s and s1 match case-sensitively; false if either is shorter
 * than i.
 */
fun regionMatchesStart(i: Int, s: String, s1: String) = s.regionMatches(0, s1, 0, i)
/**
 * Adds leading zeros up to length i, so zeroPad(3, "7") gives "007"; longer strings come back
 * unchanged.
 */
fun zeroPad(i: Int, s: String) = s.padStart(i, '0')
/**
 * Compares i1 chars of s from index i with the start of "Infinity", ignoring case; "-inf" with
 * i=1, i1=3 matches.
 */
fun regionMatchesInfinity(s: String, i: Int, i1: Int) = s.regionMatches(i, "Infinity", 0, i1, true)
fun stripPrefix(s: String, s1: String): String = s.removePrefix(s1)
/**
 * Deletes indices 1 until i, keeping the first char: "abcdef" with i=3 gives "adef".
 */
fun cutRange(i: Int, sequence: CharSequence): CharSequence = sequence.removeRange(1, i)
fun stripDot(s: String) = s.removeSuffix(".")
fun repeatString(i: Int, s: String) = s.repeat(i)
fun replaceChar(s: String, c: Char, c1: Char) = s.replace(c, c1)
fun replaceText(s: String, s1: String, s2: String) = s.replace(s1, s2)
/**
 * Keeps text up to and including the first underscore: "a_b_c" gives "a_"; without an underscore s
 * comes back whole.
 */
fun replaceAfterUnderscore(s: String) = s.replaceAfter("_", "")
fun reverseText(s: String): CharSequence =
    (s as CharSequence).reversed()



/**
 * Throws unless s has exactly one char.
 */
fun onlyChar(s: String): Char =
    s.single()


fun splitChars(s: String, cs: CharArray): List<String> =
    s.split(*cs)

fun splitStrings(s: String, ss: Array<String>) = s.split(*ss)

fun lastDotIndex(s: String): Int = s.lastIndexOf('.')
fun appendStrings(builder: StringBuilder, vararg ss: String) {
    builder.append(*ss)
}

// Bit 1 of i1 makes the search start at the last index instead of i.
fun lastIndexOfFrom(s: String, i: Int, i1: Int, s1: String): Int =
    s.lastIndexOf(s1, if ((i1 and 2) != 0) s.lastIndex else i, false)

fun containsChar(sequence: CharSequence, c: Char): Boolean = sequence.contains(c)

fun containsText(sequence: CharSequence, s: String): Boolean = sequence.contains(s)


/**
 * Decodes bytes 0 until i as UTF-8, replacing malformed sequences rather than throwing.
 */
fun decodeBytes(bs: ByteArray, i: Int): String =
    bs.decodeToString(0,  i)


fun dropTwo(s: String): String =
    s.drop(2)


fun endsWithIgnoreCase(s: String, s1: String): Boolean =
    s.endsWith(s1, true)

fun endsWithChar(c: Char, s: String): Boolean =
    s.endsWith(c)
fun endsWithText(s: String, s1: String): Boolean =
    s.endsWith(s1)

/**
 * Throws NoSuchElementException on an empty string.
 */
fun firstChar(s: String): Char {
    return s.first()
}

fun indicesOf(s: String): IntRange =
    s.indices

fun indexOfAnyFrom(sequence: CharSequence, cs: CharArray, i: Int) = sequence.indexOfAny(cs, i)

// Bit 1 of i1 makes the search start at index 0 instead of i.
fun indexOfCharFrom(sequence: CharSequence, c: Char, i: Int, i1: Int) =
    sequence.indexOf(c, if ((i1 and 2) != 0) 0 else i)

fun indexOfTextFrom(sequence: CharSequence, s: String, i: Int): Int =
    sequence.indexOf(s, i)



fun endsWithColon(sequence: CharSequence): Boolean =
    sequence.endsWith(":")

/**
 * Checks for "boundary=" starting at offset i, ignoring case.
 */
fun startsWithBoundary(i: Int, s: String): Boolean =
    s.startsWith("boundary=", i, true)


fun startsWithMultipart(s: String): Boolean =
    s.startsWith("multipart/", true)

fun startsWithChar(c: Char, s: String): Boolean =
    s.startsWith(c)

fun startsWithText(s: String, s1: String): Boolean =
    s.startsWith(s1)

fun beforeChar(c: Char, s: String): String =
    s.substringBefore(c)

/**
 * Gives an empty string when s has no newline, whereas afterDollar and afterText return s whole in
 * that case.
 */
fun afterNewline(s: String): String = s.substringAfter('\n', "")

fun afterDollar(s: String): String = s.substringAfter('$')

fun afterText(s: String, s1: String): String = s.substringAfter(s1)


/**
 * Empty when s has no dot; afterLastDot below returns s instead.
 */
fun afterLastDotOr(s: String): String = s.substringAfterLast('.', "")
fun afterLastChar(c: Char, s: String): String = s.substringAfterLast(c)

fun afterLastDot(s: String): String = s.substringAfterLast(".")

fun beforeText(s: String, s1: String): String = s.substringBefore(s1)

fun beforeLastSlash(s: String): String = s.substringBeforeLast('/', "")

fun beforeLastDotOr(s: String): String = s.substringBeforeLast(".", "")

fun beforeLastDot(s: String): String = s.substringBeforeLast(".")


fun trimText(s: String): CharSequence =
    s.trim()


/**
 * Strips leading whitespace plus the default '|' margin from each line and drops a blank first or
 * last line.
 */
fun trimMarginText(s: String) = s.trimMargin()
