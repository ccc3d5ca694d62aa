/*
 * Wraps a primary node and its alternative branches as one Parsing whose kind comes from the
 * primary. Its combined parser list puts the primary's parser first, then each branch's parser in
 * list order.
 */
package unnamed

/**
 * Combines the parser of [primary] with the parsers of all [alternatives].
 */
class AlternativesParsing(
    val primary: ParseNode,
    val alternatives: ArrayList<Branch>
) : Parsing {

    override fun getKind(): AnsiStrings = primary.kind()
    override fun combinedAlternatives(): ParsedAlternatives {
            val parsers = listOf(primary.build()) + alternatives.map { it.build() }
    return ParsedAlternatives(emptyList(), parsers.toList())
    }
    override fun equals(other: Any?) = other is AlternativesParsing
                && primary == other.primary
                && alternatives == other.alternatives

    /**
     * Mixes both fields that equals compares, so equal instances always hash equally.
     */
    override fun hashCode(): Int = primary.hashCode() * 31 + alternatives.hashCode()
    override fun toString() = "AlternativesParsing($alternatives)"

}
