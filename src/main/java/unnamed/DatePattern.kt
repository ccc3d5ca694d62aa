/*
 * Serves several roles chosen by kind: a literal pattern that matches or renders text, a date
 * parser that maps runs of pattern letters onto slices of an input string, and a gateway to
 * NativeCore routines. parseDate walks the pattern, fills a DateFields through applyPatternField,
 * then normalises the result through a Calendar. Each NativeCore call catches Throwable and logs
 * it. The feature, init and chip calls all hold the shared nativeLock, so none of them runs at the
 * same time as another. The pattern field also caches the control-scene value that isControlScene
 * reads.
 */
package unnamed

import android.text.TextUtils
import com.amap.location.support.bean.gnss.AmapGnssClock
import com.autonavi.jni.location.security.NativeCore
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

open class DatePattern : Expression, Ptg {
    // selects the role of this instance; the pattern-only constructor uses 3 for date parsing
    @JvmField
    val kind: Int
    @JvmField
    var pattern: String? = null

    constructor(kind: Int) {
        this.kind = kind
        pattern = when (kind) {
            8 -> ""
            else -> "identity"
        }
    }

    /**
     * Date-parser constructor: parseDate reads pattern[0], so an empty pattern is rejected here
     * rather than failing later.
     */
    constructor(pattern: String) {
        kind = 3
        this.pattern = pattern
        if (pattern.length <= 0) {
            throwIllegalState("Date parser pattern shouldn't be empty.")
            throw NullPointerException()
        }
    }

    constructor(pattern: String?, kind: Int) {
        this.kind = kind
        this.pattern = pattern
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    override fun asSelf(): Any = this

    override fun describeExpected(): String =
        throwIllegalArgumentWithValues(StringBuilder("expected '"), pattern, '\'')

    /**
     * When pattern is null, reads "controlscene" from the "inout" JSON config (empty if absent)
     * and caches it in pattern, so later calls skip the lookup. Any Exception, including one from
     * the config read, yields false.
     */
    open fun isControlScene(): Boolean {
        return try {
            var p = pattern
            if (p == null) {
                val inout = GlobalConfig.instance.getJsonConfig("inout", JSONObject())
                p = inout.optString("controlscene", "")
                pattern = p
            }
            StateEvent.isEnabled(p)
        } catch (t: Exception) {
            false
        }
    }

    override fun matchSegment(
        sequence: CharSequence,
        start: Int,
        end: Int,
        match: MatchResult2
    ): Boolean {
        // A segment equal to pattern returns false and sets bit 4 while keeping only the two low
        // bits, since infix and/or bind left to right: flags 9 becomes (9 and 3) or 4 = 5. Any
        // other segment, or any segment when pattern is null, returns true and leaves flags alone.
        if (TextUtils.equals(sequence.subSequence(start, end), pattern)) {
            match.flags = match.flags and 3 or 4
            return false
        }
        return true
    }

    override fun toString(): String = when (kind) {
        0 -> pattern.orEmpty()
        5 -> "Phase('$pattern')"
        7 -> "<$pattern>"
        8 -> ",$pattern,,,"
        else -> super.toString()
    }

    open fun getGyroFeatures(
        list: List<*>?,
        time: Long,
        iods: IntArray?
    ) {
        synchronized(nativeLock) {
            try {
                NativeCore.getIod(list, time, iods, isControlScene())
            } catch (t: Throwable) {
                Logger2.w("a", t)
            }
        }
    }

    open fun getNaviFeatures(
        list: List<*>?,
        clock: AmapGnssClock?,
        time: Long,
        x: Double,
        y: Double,
        z: Double,
        iods: IntArray?
    ) {
        synchronized(nativeLock) {
            try {
                NativeCore.getIodByRgm(
                    list, clock, time, x, y, z,
                    iods, isControlScene()
                )
            } catch (t: Throwable) {
                Logger2.w("a", t)
            }
        }
    }

    /**
     * The pattern must supply Y, M, d, h, m and s runs, or the casts below fail outside the try.
     * Trace for pattern "YYYY-dd" and input "2024-05": "YYYY" takes "2024", '-' takes "-" and is
     * checked as a literal, and the last run "dd" takes the rest, "05".
     */
    open fun parseDate(date: String?): ParsedDate {
        val inst = DateFields()
        val p = pattern!!
        var c = p[0]
        var startIndex = 0
        var runStart = 0
        var i = 1
        try {
            // each run of equal pattern characters consumes as many input characters
            while (i < p.length) {
                if (p[i] != c) {
                    // The slice length equals the run length i - runStart, so nextIndex is where
                    // the next run starts in date.
                    val nextIndex = startIndex + i - runStart
                    applyPatternField(inst, c, date!!.substring(startIndex, nextIndex))
                    c = p[i]
                    runStart = i
                    startIndex = nextIndex
                }
                i++
            }
            // Last pattern (suffix)
            if (startIndex < date!!.length) {
                val sub = date.substring(startIndex)
                applyPatternField(inst, c, sub)
            }
        } catch (t: Throwable) {
            // A null date, a too-short input or a bad number all surface here; startIndex still
            // points at the start of the failing run.
            throw DateParseException(
                "Failed to parse date string: \"$date\" at index $startIndex. Pattern: \"$p\"")
        }

        val secondValue = inst.second as Int
        val minuteValue = inst.minute as Int
        val hourValue = inst.hour as Int
        val dayValue = inst.day as Int
        val monthValue = inst.month as MonthName?
            ?: throw UninitializedPropertyAccessException("lateinit property month has not been initialized")
        val yearValue = inst.year as Int

        // Setting the fields and reading them back normalises out-of-range values, because the
        // default calendar is lenient (second 60 rolls into the next minute).
        val calendar = Calendar.getInstance(DateZones.timeZone, Locale.ROOT)
        calendar.set(Calendar.YEAR, yearValue)
        calendar.set(Calendar.MONTH, monthValue.ordinal)
        calendar.set(Calendar.DAY_OF_MONTH, dayValue)
        calendar.set(Calendar.HOUR_OF_DAY, hourValue)
        calendar.set(Calendar.MINUTE, minuteValue)
        calendar.set(Calendar.SECOND, secondValue)
        calendar.set(Calendar.MILLISECOND, 0)
        val zoneOffset = calendar.get(Calendar.ZONE_OFFSET)
        val offset = calendar.get(Calendar.DST_OFFSET) + zoneOffset
        val seconds = calendar.get(Calendar.SECOND)
        val minutes = calendar.get(Calendar.MINUTE)
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        // Calendar counts Sunday as 1 through Saturday as 7, so adding 5 mod 7 maps Monday (2) to
        // index 0 and Sunday (1) to index 6.
        val dayOfWeek = WeekDay.days[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7]
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        val month = MonthName.months[calendar.get(Calendar.MONTH)]
        val year = calendar.get(Calendar.YEAR)
        // Adding the offset turns the UTC instant into local wall-clock time read as UTC: in a
        // zone one hour ahead, 3,600,000 ms is added.
        return ParsedDate(
            seconds, minutes, hours, dayOfWeek, dayOfMonth, dayOfYear, month, year,
            calendar.timeInMillis + offset
        )
    }

    companion object {
        @JvmField
        val nativeLock = Any()
        @JvmField
        val easingNames = arrayOf("standard", "accelerate", "decelerate", "linear")

        @JvmStatic
        fun applyPatternField(inst: DateFields, c: Char, sub: String) {
            when (c) {
                'Y' -> inst.year = sub.toInt()
                'M' -> {
                    inst.month = checkNotNull(MonthName.months.firstOrNull { it.value == sub }) {
                        "Invalid month: $sub"
                    }
                }
                'd' -> inst.day = sub.toInt()
                'h' -> inst.hour = sub.toInt()
                'm' -> inst.minute = sub.toInt()
                's' -> inst.second = sub.toInt()
                'z' -> if (sub != "GMT") {
                    throwIllegalState("Check failed.")
                }
                '*' -> {}
                else -> {
                    val s = sub
                    for (i in 0 until s.length) {
                        if (s[i] != c) {
                            throwIllegalState("Check failed.")
                            return
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun initIod(localTimeMillis: String?, iods: DoubleArray?): Int {
            synchronized(nativeLock) {
                return try {
                    NativeCore.initIod(localTimeMillis, iods)
                } catch (t: Throwable) {
                    Logger2.w("a", t)
                    -1
                }
            }
        }

        @JvmStatic
        fun sendGpsChip(
            t1: Long, t2: Long,
            x: Double, y: Double, z: Double,
            fx: Float, fy: Float, fz: Float
        ) {
            synchronized(nativeLock) {
                try {
                    NativeCore.sendChipGps(t1, t2, x, y, z, fx, fy, fz)
                } catch (t: Throwable) {
                    Logger2.w("a", t)
                }
            }
        }

        @JvmStatic
        fun computeMac(input: String?): Long {
            return try {
                NativeCore.encMac(input)
            } catch (t: Throwable) {
                Logger2.w("a", t)
                0L
            }
        }

        @JvmStatic
        fun xxtTransform(data: ByteArray?, mode: Int): ByteArray? {
            return try {
                NativeCore.xxt(data, mode)
            } catch (t: Throwable) {
                Logger2.w("a", t)
                null
            }
        }
    }
}
