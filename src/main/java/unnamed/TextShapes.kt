/*
 * Holds eight corner shapes, each taken from the ShapeTokens defaults, and gives them value-style
 * equality, hashing and text. Every instance starts with the same tokens, so all instances compare
 * equal unless ShapeTokens returns different objects on separate reads.
 */
package unnamed

class TextShapes {
    val extraSmall: CornerShape = ShapeTokens.extraSmall
    val small: CornerShape = ShapeTokens.small
    val medium: CornerShape = ShapeTokens.medium
    val large: CornerShape = ShapeTokens.large
    val extraLarge: CornerShape = ShapeTokens.extraLarge
    val largeIncreased: CornerShape = ShapeTokens.largeIncreased
    val extralargeIncreased: CornerShape = ShapeTokens.extraLargeIncreased
    val extraExtraLarge: CornerShape = ShapeTokens.extraExtraLarge

    /**
     * Compares all eight shapes in declaration order and stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextShapes) return false

        if (extraSmall != other.extraSmall) return false
        if (small != other.small) return false
        if (medium != other.medium) return false
        if (large != other.large) return false
        if (extraLarge != other.extraLarge) return false
        if (largeIncreased != other.largeIncreased) return false
        if (extralargeIncreased != other.extralargeIncreased) return false
        if (extraExtraLarge != other.extraExtraLarge) return false

        return true
    }

    /**
     * Folds the shape hashes in declaration order with multiplier 31, using the same fields as
     * equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = extraSmall.hashCode()
        result = 31 * result + small.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + large.hashCode()
        result = 31 * result + extraLarge.hashCode()
        result = 31 * result + largeIncreased.hashCode()
        result = 31 * result + extralargeIncreased.hashCode()
        result = 31 * result + extraExtraLarge.hashCode()
        return result
    }

    /**
     * Prints under the name Shapes and lists largeIncreased before extraLarge, which differs from
     * the declaration order.
     */
    override fun toString(): String {
        return "Shapes(extraSmall=$extraSmall, small=$small, medium=$medium, large=$large" +
                ", largeIncreased=$largeIncreased, extraLarge=$extraLarge, extralargeIncreased=$extralargeIncreased, extraExtraLarge=$extraExtraLarge)"
    }


}
