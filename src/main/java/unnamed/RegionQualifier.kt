/*
 * A Compose resources Qualifier for a region string. Equality requires the same runtime class and
 * an equal region, and the hash code and string form use region alone.
 */
package unnamed

import org.jetbrains.compose.resources.Qualifier

public class RegionQualifier(
    @JvmField val region: String
) : Qualifier {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || RegionQualifier::class.java != other.javaClass) {
            return false
        }

        return region == (other as RegionQualifier).region
    }

    override fun hashCode(): Int {
        return region.hashCode()
    }

    override fun toString(): String {
        return "RegionQualifier(region='$region')"
    }
}
