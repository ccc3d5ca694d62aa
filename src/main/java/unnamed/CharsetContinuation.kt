/*
 * Carries the state of a CharsetConverter.deserialize call across suspension. The content,
 * charset, typeInfo and a saved value sit in fields, and resuming re-enters deserialize with this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import java.nio.charset.Charset
import kotlin.coroutines.jvm.internal.ContinuationImpl

public class CharsetContinuation(
    @JvmField val owner: CharsetConverter,
    cont: ContinuationImpl
) : ContinuationImpl(cont) {

    @JvmField
    var content: ContentSource? = null

    @JvmField
    var charset: Charset? = null

    @JvmField
    var typeInfo: PluginTypeInfo? = null

    @JvmField
    var saved: Any? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    /**
     * getOrThrow rethrows a failure before anything else runs; otherwise the result is stored, the
     * sign bit of label is set, and deserialize is re-entered with null for every other argument.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        this.label = this.label or Int.MIN_VALUE
        return owner.deserialize(null, null, null, null, this)
    }
}
