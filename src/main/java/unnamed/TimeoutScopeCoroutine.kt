/*
 * A scoped coroutine that reports its time limit in its name. When run as a Runnable, it completes
 * itself with a CoroutineTimeoutException whose message states timeMillis and, if the context has
 * one, the coroutine's label name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

public class TimeoutScopeCoroutine(
    @JvmField val timeMillis: Long,
    uCont: ContinuationImpl
) : ScopedJobCoroutine(uCont, uCont.context), Runnable {

    public override fun nameString(): String {
        // For a limit of 500, the name gets "(timeMillis=500)" appended.
        return StringBuilder(super.nameString()).append("(timeMillis=").append(timeMillis).append(')').toString()
    }

    public override fun run() {
        val context = this.context
        ContextChecks.check(context)
        // Without a CoroutineLabel in the context, there is no name prefix.
        val label = context.get(CoroutineLabel.KEY) as CoroutineLabel?
        val name = if (label != null) label.name else null
        // 500 ms gives "Timed out waiting for 500 ms", and a label "worker" turns it into
        // "Coroutine "worker" timed out waiting for 500 ms" by lowercasing the first letter.
        var s = StringHelpers.concatLong("Timed out waiting for ", timeMillis, " ms")
        if (name != null) {
            val builder = StringBuilders.builderOf("Coroutine \"", name, "\" ")
            if (s.length > 0) {
                s = Character.toLowerCase(s[0]) + s.substring(1)
            }
            s = builder.append(s).toString()
        }
        completeWith(CoroutineTimeoutException(s, this))
    }
}
