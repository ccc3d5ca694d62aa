/*
 * Holds a signed hours, minutes and seconds value in which every part may be unknown. copy,
 * equality and hashing treat null as an ordinary value, and toString shows unknown parts as ?? and
 * an unknown sign as a space.
 */
package unnamed

class SignedTimeFields(
    var isNegative: Boolean?,
    var hours: Int?,
    var minutes: Int?,
    var seconds: Int?
) : Copyable<SignedTimeFields> {
    override fun copy(): SignedTimeFields = SignedTimeFields(isNegative, hours, minutes, seconds)

    override fun equals(other: Any?): Boolean =
        other is SignedTimeFields &&
                isNegative == other.isNegative &&
                hours == other.hours &&
                minutes == other.minutes &&
                seconds == other.seconds

    /**
     * A sum of the field hashes, so equal objects hash equally. For example, a null sign with 1, 2
     * and 3 hashes to 6.
     */
    override fun hashCode(): Int =
        (isNegative?.hashCode() ?: 0) +
                (hours?.hashCode() ?: 0) +
                (minutes?.hashCode() ?: 0) +
                (seconds?.hashCode() ?: 0)

    override fun toString(): String =
        "${when (isNegative) { true -> "-"; false -> "+"; null -> " " }}" +
                "${hours ?: "??"}:" +
                "${minutes ?: "??"}:" +
                "${seconds ?: "??"}"
}
