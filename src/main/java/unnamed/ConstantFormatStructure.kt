/*
 * A format piece for fixed text. Printing emits the text through a TextPrinter. Parsing splits the
 * text into a leading whitespace TextElement, a WhitespaceElement holding the core, and a trailing
 * whitespace TextElement, leaving out any part that is empty.
 */
package unnamed

public class ConstantFormatStructure(
    @JvmField val text: String
) : FormatDefinition {

    override fun printer(): FormatPrinter {
        return TextPrinter(text)
    }

    override fun parser(): FormatResult {
        var text = text
        // Empty text parses to no elements.
        val list: List<Any?> = if (text.isEmpty()) {
            emptyList()
        } else {
            buildList {
                // Leading whitespace becomes its own element
                if (CharTests.isSpace(text[0])) {
                    add(TextElement(listOf(LiteralText(text.takeWhile { CharTests.isSpace(it) }))))
                    text = text.dropWhile { CharTests.isSpace(it) }
                }

                if (text.isNotEmpty()) {
                    // "  ab " yields TextElement("  "), WhitespaceElement("ab") and TextElement("
                    // "), while text made only of spaces yields just the leading element because
                    // nothing is left after stripping.
                    if (CharTests.isSpace(text[text.length - 1])) {
                        add(WhitespaceElement(text.dropLastWhile { CharTests.isSpace(it) }))
                        add(TextElement(listOf(LiteralText(text.takeLastWhile { CharTests.isSpace(it) }))))
                    } else {
                        add(WhitespaceElement(text))
                    }
                }
            }
        }

        // The second list passed to FormatResult is always empty.
        return FormatResult(list, emptyList())
    }

    override fun equals(other: Any?): Boolean {
        return other is ConstantFormatStructure && other.text == text
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return StringHelpers.finish(StringBuilder("ConstantFormatStructure("), text, ')')
    }
}
