/*
 * Wraps several one-argument calls on different receiver types in one function-reference object,
 * and picks the call by the variant number fixed at construction. Each constructor passes arity,
 * receiver, owner class, name and JVM signature to FunctionReferenceImpl. The two-argument form
 * looks the last three up in the companion by variant. invoke casts the bound receiver and the
 * argument to the types that variant expects, so any other types throw. Variant 0 holds the only
 * larger logic: it either starts the session or launches a task for each stored item and then
 * clears them.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("CAST_NEVER_SUCCEEDS")
class ReferenceInvoker(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        @JvmField val variant: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any?, SuspendFunction {

    /**
     * Arity is always 1 and flags 0; any variant other than 4, 7 or 12 gets the BuildStopProgress
     * "get" metadata.
     */
    constructor(receiver: Any?, variant: Int) : this(1, receiver, ownerOf(variant), nameOf(variant), signatureOf(variant), 0, variant)

    /**
     * Binds the shared ConstructWhitespace instance as variant 10, so invoke returns true for any
     * argument.
     */
    constructor() : this(1, ConstructWhitespace.instance, ConstructWhitespace::class.java, "test", "test(Ljava/lang/Object;)Z", 0, 10)

    override fun invoke(p1: Any?): Any? = when (variant) {

        0 -> {

            // Throws if p1 is null or not a Boolean; the cast also lets p1 serve directly as the
            // if condition below.
            p1 as Boolean
            val receiver = this.receiver as SessionController

            val nj = receiver.items

            if (p1) {

                receiver.start()

            } else {

                // The items are cleared and currentItem reset even when target is null; only the
                // task launches depend on it.
                if (receiver.target != null) {

                    val c = nj.elements

                    val a = nj.metadata
                    // Only groups 0 through size-2 are scanned, and the loop is skipped entirely
                    // when metadata has fewer than two entries.
                    val i = a.size - 2

                    // Walks the metadata groups and launches a task for every occupied slot
                    if (i >= 0) {
                        loop@ for (i1 in 0..i) {
                            var l = a[i1]
                            val se = l.inv() shl 7
                            // For each byte this keeps the top bit only when the byte's lowest bit
                            // is clear, so the whole group is skipped when every byte has its top
                            // bit set and lowest bit clear.
                            val tb = se and l and -0x7f7f7f7f7f7f7f80

                            if (tb != -0x7f7f7f7f7f7f7f80) {

                                // Gives 7 for the last scanned group and 8 otherwise: with i=2 and
                                // i1=2, (0).inv() is -1 and ushr 31 gives 1.
                                val i2 = 8 - (i1 - i).inv().ushr(31)

                                for (i3 in 0 until i2) {

                                    if ((l and 0xFFL) < 128) {

                                        // Each group holds eight slots, so group 2, slot 3 reads
                                        // elements[19].
                                        val xx = c[(i1 shl 3) + i3] as TimestampValue2?

                                        Launcher.launch(receiver.scope(), null, SessionItemTask(receiver, xx, null, 0), 3)

                                    }

                                    // Shifts the next slot's byte into the low position that the
                                    // test above checks.
                                    l = l shr 8

                                }

                                if (i2 != 8) {
                                    break@loop
                                }

                            }
                            if (i1 == i) break@loop
                        }
                    }

                    val xx = receiver.currentItem

                    if (xx != null) {

                        // The current item gets its own task with final argument 1, unlike the
                        // stored items, which use 0.
                        Launcher.launch(receiver.scope(), null, SessionItemTask(receiver, xx, null, 1), 3)

                    }

                }

                nj.clear()

                receiver.currentItem = null

            }

            Unit

        }

        1 -> {
            (receiver as Quantity).execute(p1 as Continuation<*>)
        }

        // The cast throws if getterNotNull returns anything other than a LoadResult or null.
        2 -> {
            (receiver as Epsilon).getterNotNull(p1) as LoadResult?
        }

        3 -> {
            p1 as String
            (receiver as BuildStopProgress).get(p1)
        }

        4 -> {
            p1 as String
            (receiver as BuildStopProgress).getAll(p1)
        }

        5 -> {
            p1 as String
            (receiver as DateConfig).get(p1)
        }

        6 -> {
            p1 as String
            (receiver as DateConfig).getAll(p1)
        }

        7 -> {
            // Null passes this cast, so handle may receive null.
            p1 as Throwable?
            (receiver as FailureHandler).handle(p1)
        }

        8 -> {
            (receiver as Epsilon).getter.get(p1)
        }

        9 -> {
            (receiver as EventLoop).test(p1)
        }

        10 -> {
            receiver as ConstructWhitespace
            true
        }

        // Variants 11, 12 and any unlisted value all return getterNotNull's result, which must be
        // an Int or null.
        11 -> {
            (receiver as Epsilon).getterNotNull(p1) as Int?
        }

        0x0C -> {
            (receiver as Epsilon).getterNotNull(p1) as Int?
        }

        else -> {
            (receiver as Epsilon).getterNotNull(p1) as Int?
        }

    }

    // Reference metadata chosen by the two-argument constructor
    private companion object {

        fun ownerOf(variant: Int): Class<*> = when (variant) {
            4 -> BuildStopProgress::class.java
            7 -> FailureHandler::class.java
            12 -> Epsilon::class.java
            else -> BuildStopProgress::class.java
        }

        fun nameOf(variant: Int): String = when (variant) {
            4 -> "getAll"
            7 -> "invoke"
            12 -> "getterNotNull"
            else -> "get"
        }

        /**
         * These are JVM method descriptors: parameter types in parentheses, then the return type.
         */
        fun signatureOf(variant: Int): String = when (variant) {
            4 -> "getAll(Ljava/lang/String;)Ljava/util/List;"
            7 -> "invoke(Ljava/lang/Throwable;)V"
            12 -> "getterNotNull(Ljava/lang/Object;)Ljava/lang/Object;"
            else -> "get(Ljava/lang/String;)Ljava/lang/String;"
        }

    }

}
