package com.dravevel.kit

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

/**
 * 字符串工具类
 */
object StringKit {
    /**
     * Weights applied to the reversed digits of the shortened timestamp; at most 17 digits take
     * part, so longer inputs only use their last 17 digits.
     */
    private val coefficients = listOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    /**
     * Indexed by the weighted sum mod 11, so every index 0..10 maps to exactly one check
     * character, including 'X' for index 2.
     */
    private val checksumTable = listOf('1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2')

    /**
     * 生成安全时间戳
     * @return 当前时间的安全时间戳字符串
     */
    fun getSecurityTimestamp(): String {
        // Passes the full millisecond count; its last digit is dropped and replaced by the check
        // character, so the result has the same length as the input.
        return getSecurityTimestamp(Clock.System.now().toEpochMilliseconds().toString())!!
    }

    /**
     * 生成安全时间戳
     * @param timestamp 毫秒时间戳字符串
     * @return 带有校验码的安全时间戳，如果时间戳无效则返回null
     */
    fun getSecurityTimestamp(timestamp: String): String? {
        // Only plain ASCII-digit strings are accepted; signs, spaces or decimal points fail here,
        // and an IllegalArgumentException is thrown.
        if (timestamp.isBlank() || !timestamp.matches(Regex("^\\d+$"))) {
            throw IllegalArgumentException("Illegal timestamp")
        }
        // The last digit is treated as the check position, so a one-digit input yields just the
        // check character over an empty sum, which is always '1'.
        val timestampNew = timestamp.dropLast(1)
        // Example: "1700000000123" drops to "170000000012"; with 12 digits all of them are
        // weighted.
        val weightedDigits = timestampNew.takeLast(coefficients.size.coerceAtMost(timestampNew.length))
        // Reversal makes the rightmost digit take coefficient 7, the next 9, and so on.
        val reversedDigits = weightedDigits.reversed()
        var total = 0
        for (i in reversedDigits.indices) {
            total += coefficients[i] * reversedDigits[i].digitToInt()
        }
        // total is at most 17 * 10 * 9, so Int cannot overflow and mod is always in 0..10.
        val mod = total % 11
        val securityCode = checksumTable[mod]
        return "$timestampNew$securityCode"
    }

    /**
     * 提取正则表达式第一个分组的内容
     * @receiver 字符串
     * @param reg 正则表达式
     */
    fun String.extraction(reg: String): String? {
        val regex = Regex(reg)
        val result = regex.find(this)
        // Returns null when there is no match or the pattern has no first group.
        return result?.groups?.get(1)?.value
    }

    /**
     * 检查安全时间戳是否有效
     * 通过计算时间戳的校验码并与提供的安全时间戳进行比较来验证时间戳的有效性
     * @param timestamp 待检查的安全时间戳字符串
     * @return 如果安全时间戳有效返回true，否则返回false
     */
    fun checkSecurityTimestamp(timestamp: String): Boolean {
        // Valid only when recomputing from this string reproduces it exactly, which means the last
        // character must equal the check character computed from the preceding digits.
        return try {
            getSecurityTimestamp(timestamp.dropLast(1) + "0") == timestamp
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * If the input is null or blank, invokes [function]. But it does basic null checks always before executing the function.
     *
     * @receiver The string to check.
     * @param function The function to execute if the input is null or blank.
     * @return The input string if non-null and non-blank, otherwise the result of [function].
     *
     * Usage:
     * ```
     * val result = someString ifNullOrBlank {
     *     "default"
     * }
     * ```
     * - Since [function] is `inline`, you can make non-local returns directly.
     * ```
     * fun doSomething() {
     *     someString ifNullOrBlank {
     *         return // Make a return for main function
     *     }
     *     // do your things...
     * }
     * ```
     * - If you want to just exit [function], just simply omit the `return` keyword after invoking 'return@'
     * ```
     * inline fun doSomething(): String? {
     *     return someNullableString ifNullOrBlank {
     *         return@ifNullOrBlank "this value is null or blank"
     *     }
     * }
     * fun anotherFn() {
     *     doSomething()?.apply {
     *         println("this is not null")
     *     }
     * }
     * ```
     */
    inline infix fun String?.ifNullOrBlank(function: () -> String): String {
        // isNullOrBlank smart-casts this to non-null in the else branch, so the result type is
        // non-null String.
        return if (this.isNullOrBlank()) function() else this
    }

    /**
     * 解析图标字体
     * @receiver 字符串
     */
    @JvmName("parseIconFontOf")
    fun parseIconFont(text: String) = text.parseIconFont()

    @JvmName("formatTimestampOf")
    fun formatTimestamp(timestamp: Long) = timestamp.formatTimestamp()

    @JvmName("ifNullOrBlankOf")
    inline fun ifNullOrBlank(text: String?, function: () -> String) = text.ifNullOrBlank(function)

    val securityTimestamp: String
        @JvmName("securityTimestamp") get() = getSecurityTimestamp()

    fun String.parseIconFont(): String {
        // Strings not of the form "&#x...;" are left unchanged and then parsed directly as hex.
        val regex = Regex("^&#x([^;]+);$")
        val replaceText = this.replace(regex, "$1")
        // Throws NumberFormatException for non-hex text; code points above 0xFFFF are truncated by
        // toChar.
        return replaceText.toInt(16).toChar().toString()
    }

    /**
     * Throws on an empty string because substring(0, 1) needs at least one character.
     */
    fun String.firstUppercase() = substring(0, 1).uppercase() + substring(1)

    /**
     * ByteArray to HexString
     */
    fun ByteArray.toHexStr(): String {
        val sb = StringBuilder()
        for (b in this) {
            // Masking with 0xFF turns negative bytes into 0..255, so each byte becomes one or two
            // hex digits.
            val hex = (b.toInt() and 0xFF).toString(16).uppercase()
            // Padding keeps two characters per byte, so byte 10 prints as "0A".
            sb.append(hex.padStart(2, '0'))
        }
        return sb.toString()
    }

    /**
     * 时间格式：小时大于0时输出"时:"，再输出"分:秒"
     */
    private fun formatTimestampPart(
        time: LocalTime,
        builder: DateTimeFormatBuilder.WithTime
    ) {
        // The hour field is added only for hour > 0, giving "mm:ss" before 01:00 and "hh:mm:ss"
        // otherwise.
        if (time.hour > 0) {
            builder.hour()
            builder.char(':')
        }
        builder.minute()
        builder.char(':')
        builder.second()
    }

    /**
     * 将时长（毫秒）转换为格式化字符串，格式为"mm:ss"或"hh:mm:ss"
     * @receiver 毫秒时长
     * @return 格式化后的时间字符串
     */
    fun Long.formatTimestamp(): String {
        // 时长按 UTC 计算，避免系统时区把 0 毫秒显示成 08:00:00
        val time = Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.UTC).time
        return time.format(LocalTime.Format { formatTimestampPart(time, this) })
    }
}
