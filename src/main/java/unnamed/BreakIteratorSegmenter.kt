/*
 * Finds the text span around an index with a java.text.BreakIterator held in impl, and both impl
 * and the text are set through setText. With type 0, a span runs from a boundary to the next or
 * previous one. With any other type, a span must start where a run of letters or digits begins and
 * end where that run ends. Matching spans come back from segment, and null means none was found.
 */
package unnamed

import java.text.BreakIterator

public class BreakIteratorSegmenter(
    @JvmField val type: Int
) : BaseBuilder() {

    /**
     * Must be assigned before setText or any lookup, because both use it and an unassigned
     * lateinit throws on access.
     */
    lateinit var impl: BreakIterator

    // Type 0 walks plain boundaries; any other type walks word boundaries
    override fun followingBoundaries(index: Int): IntArray? {
        var startType = index

        if (type == 0) {
            val length = currentText().length
            // Empty text or a start at or past the length yields null, and a negative start is
            // clamped to 0.
            if (length > 0 && startType < length) {
                if (startType < 0) {
                    startType = 0
                }
                do {
                    // If the start is not a boundary, the loop moves to the next one. With
                    // boundaries 0, 3 and 5, index 1 moves to 3, and the result is segment(3, 5).
                    if (impl.isBoundary(startType)) {
                        val i = impl.following(startType)
                        return if (i == -1) null else segment(startType, i)
                    }
                    startType = impl.following(startType)
                } while (startType != -1)
            }
            return null
        }

        if (currentText().length > 0 && startType < currentText().length) {
            if (startType < 0) {
                startType = 0
            }
            do {
                if (isWordChar(startType) || (isWordChar(startType) && (startType == 0 || !isWordChar(startType - 1)))) {
                    val j = impl.following(startType)
                    // The next boundary must also end a word, otherwise there is no span.
                    return if (j == -1 || !isWordEnd(j)) null else segment(startType, j)
                }
                startType = impl.following(startType)
            } while (startType != -1)
        }
        return null
    }

    override fun precedingBoundaries(index: Int): IntArray? {
        var endType = index

        if (type == 0) {
            val length = currentText().length
            // Index 0 or empty text yields null, and an index past the end is clamped to the
            // length.
            if (length > 0 && endType > 0) {
                if (endType > length) {
                    endType = length
                }
                do {
                    if (impl.isBoundary(endType)) {
                        val j = impl.preceding(endType)
                        return if (j == -1) null else segment(j, endType)
                    }
                    endType = impl.preceding(endType)
                } while (endType != -1)
            }
            return null
        }

        val length = currentText().length
        if (length > 0 && endType > 0) {
            if (endType > length) {
                endType = length
            }
            do {
                if (endType <= 0 || isWordChar(endType - 1) || isWordEnd(endType)) {
                    val j = impl.preceding(endType)
                    // The previous boundary must start a word: a letter or digit with no letter or
                    // digit just before it. For "ab cd" with boundaries at 0, 2, 3 and 5, index 5
                    // yields segment(3, 5).
                    return if (j == -1 || !isWordChar(j) || (j != 0 && isWordChar(j - 1))) null else segment(j, endType)
                }
                endType = impl.preceding(endType)
            } while (endType != -1)
        }

        return null
    }

    fun setText(text: String) {
        // Sets this.text and the iterator together so that currentText and impl describe the same
        // string.
        this.text = text
        impl.setText(text)
    }

    fun isWordEnd(index: Int): Boolean {
        // True only right after a letter or digit, and only at the end of the text or before a
        // character that is not a letter or digit.
        if (index > 0 && isWordChar(index - 1)) {
            return index == currentText().length || !isWordChar(index)
        }
        return false
    }

    fun isWordChar(index: Int): Boolean {
        // Returns false for indices outside the text instead of throwing, so callers can probe
        // index - 1 at the start or the length at the end.
        return index in currentText().indices && Character.isLetterOrDigit(currentText().codePointAt(index))
    }

    companion object {

        @JvmField
        public var characterInstance: BreakIteratorSegmenter? = null

        @JvmField
        public var wordInstance: BreakIteratorSegmenter? = null
    }
}
