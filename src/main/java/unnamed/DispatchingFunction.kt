/*
 * Packs many unrelated two-argument functions into one class, with kind picking the branch that
 * invoke runs. The branches cover character lookups, coroutine-context folds, composable
 * renderers, a retry-delay policy, and serializer steps that turn values into lists. Each branch
 * casts p1 and p2 to the types it expects, so a wrong argument type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.dravevel.renderApp
import com.dravevel.view.CommonView
import com.dravevel.view.renderEmptyContent
import com.dravevel.view.renderIcon
import com.dravevel.view.renderSecondIcon
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random

class DispatchingFunction(@JvmField val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * A retry config always selects the backoff branch, kind 18; the config itself is not kept.
     */
    constructor(config: RetryConfig?) : this(18)

    /**
     * Drops trailing empty strings: ["12", "", ""] becomes ["12"], and an all-empty list becomes
     * empty.
     */
    private fun prefixUpToLastNonEmpty(list: List<String>): List<String> {
        val i = list.indexOfLast { it.isNotEmpty() }
        return if (i < 0) emptyList() else list.take(i + 1)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val sequence = p1 as CharSequence
            val index = p2 as Int
            sequence[index]
        }
        1 -> {
            val source = p1 as CharSource
            val index = p2 as Int
            source.text[index]
        }
        2 -> CombinedContext.d(p1 as String, p2 as CoroutineContext.Element)
        3 -> CommonView.handleResult(p1 as Boolean?, p2 as Throwable?)
        4 -> CommonView.handleFinalResult(p1 as Boolean?, p2 as Throwable?)
        5 -> renderIcon(p1 as UiComposer, p2 as Int)
        6 -> renderSecondIcon(p1 as UiComposer, p2 as Int)
        7 -> renderEmptyContent(p1 as UiComposer, p2 as Int)
        8 -> {
            // empty content: only skips its group when allowed
            val composer = p1 as UiComposerImpl
            val flags = p2 as Int
            // changed is false only when the low two bits of flags are exactly 2; the group is
            // skipped when shouldRun refuses.
            val changed = (flags and 3) != 2
            if (!composer.shouldRun(flags and 1, changed)) {
                composer.skipGroup()
            }
            Unit
        }
        9 -> {
            val composer = p1 as UiComposerImpl
            val flags = p2 as Int
            val changed = (flags and 3) != 2
            if (!composer.shouldRun(flags and 1, changed)) {
                composer.skipGroup()
            }
            Unit
        }
        10 -> renderApp(p1 as UiComposer, p2 as Int)
        11 -> CoroutineContext.DefaultImpls.a(p1 as CoroutineContext, p2 as CoroutineContext.Element)
        12 -> {
            // Fold step that ignores the element and keeps the accumulated flag.
            val flag = p1 as Boolean
            p2 as CoroutineContext.Element?
            flag
        }
        13 -> (p1 as CoroutineContext) + (p2 as CoroutineContext.Element)
        14 -> (p1 as CoroutineContext) + (p2 as CoroutineContext.Element)
        15 -> p1 == p2
        16 -> {
            // difference of the leading numbers of two ':'-separated strings
            val left = p1 as String
            val right = p2 as String
            // Compares the text before the first ':' as integers: "10:30" against "8:45" gives 10
            // - 8 = 2. A string starting with ':' leaves an empty first piece, which fails toInt.
            val col0 = prefixUpToLastNonEmpty(Regex(":").split(left, 0)).toTypedArray()[0].toInt()
            val col1 = prefixUpToLastNonEmpty(Regex(":").split(right, 0)).toTypedArray()[0].toInt()
            col0 - col1
        }
        17 -> {
            p1 as ModifyScope
            p2 as ModifyTarget
            Unit
        }
        18 -> {
            // exponential backoff capped at 60 s, plus up to 1 s of jitter
            p1 as RetryState
            val attempt = p2 as Int
            // Attempt 1 waits 1000 ms, attempt 3 waits 4000 ms, and attempt 7 would wait 64000 ms
            // but is capped at 60000; attempt 0 gives 500.
            val delay = Math.min((Math.pow(2.0, (attempt - 1).toDouble()) * 1000.0).toLong(), 60000L)
            // nextLong(1000) draws 0 to 999, so the total stays below delay + 1000 ms.
            Random.Default.nextLong(1000L) + delay
        }
        19 -> {
            // Fold step counting elements: each one adds 1 to the running count.
            val counter = p1 as Int
            p2 as CoroutineContext.Element?
            counter + 1
        }
        20 -> {
            p1 as SerializerContext?
            p2
        }
        21 -> {
            val scope = p1 as SerializerContext
            val entry = p2 as EntryData
            // Serialises one entry as [key, saved value], with the value going through
            // primarySaver in scope.
            arrayListOf<Any?>(entry.key, FieldRules.applyIfNonNull(entry.value, FieldRules.primarySaver, scope))
        }
        22 -> {
            p1 as SerializerContext?
            (p2 as ValueHolder).value
        }
        23 -> {
            p1 as SerializerContext?
            val pair = p2 as FloatPair
            arrayListOf<Any?>(pair.first, pair.second)
        }
        24 -> {
            val scope = p1 as SerializerContext
            val range = p2 as LongPair
            // Each end of the range is wrapped and saved separately, giving a two-element list.
            val saver = FieldRules.longValueSaver
            arrayListOf<Any?>(
                FieldRules.applyIfNonNull(LongWrapper(range.first), saver, scope),
                FieldRules.applyIfNonNull(LongWrapper(range.second), saver, scope))
        }
        25 -> {
            p1 as SerializerContext?
            (p2 as ValueWrapper).value
        }
        26 -> {
            val scope = p1 as SerializerContext
            val keyValue = p2 as KeyValue
            arrayListOf<Any?>(keyValue.key, FieldRules.applyIfNonNull(keyValue.value, FieldRules.styleSaver, scope))
        }
        27 -> {
            p1 as SerializerContext?
            (p2 as BoxedValue).value
        }
        28 -> {
            val scope = p1 as SerializerContext
            val list = p2 as List<*>
            val result = ArrayList<Any?>(list.size)
            for (i in 0 until list.size) {
                // Saves each element in order, so the result has the same size as the input.
                result.add(FieldRules.applyIfNonNull(list[i] as ListEntry?, FieldRules.elementSaver, scope))
            }
            result
        }
        else -> {
            p1 as SerializerContext?
            val pair = p2 as PackedIntPair
            // High 32 bits first, then low 32: packed 0x0000000500000007 yields [5, 7].
            arrayListOf<Any?>((pair.packed shr 32).toInt(), (pair.packed and 0xFFFFFFFFL).toInt())
        }
    }
}
