/*
 * Exposes DayHolder's day as a mutable property reference, casting the receiver to DayHolder and
 * the written value to Int?.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

class DayPropertyReference(owner: Class<*>, name: String, signature: String, flags: Int) : MutablePropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        return (receiver as DayHolder).day
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as DayHolder).day = value as Int?
    }

    companion object {
        /**
         * A single shared instance, reachable from Java as a static field.
         */
        @JvmField
        val dayProperty = DayPropertyReference(DayHolder::class.java, "day", "getDay()Ljava/lang/Integer;", 0)
    }
}
