/*
 * A two-argument function whose body is chosen by index. Kind 1 passes a context array, an IntRef
 * position, a Unit and a context element to CombinedContext.b. Kinds 0 and 2, and any other value,
 * render content with the first argument as a MyDegree composer and flags from
 * ComposeFlags.updateChanged(1). data and resource are stored untyped and cast in invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

public class CombinedInvoker : Function2<Any?, Any?, Any?> {

    // Selects which of the four bodies this instance runs
    @JvmField
    val index: Int

    @JvmField
    val data: Any?

    @JvmField
    val resource: Any?

    public constructor(contexts: Array<CoroutineContext>, position: Ref.IntRef) {
        // This constructor fixes kind 1, with the context array as data and the position as
        // resource.
        index = 1
        data = contexts
        resource = position
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val modifier = data as ComposeModifier
                val content = resource as Function1<*, *>
                val composer = p1 as MyDegree
                // The second argument is cast to Int but its value is not used; the flags come
                // from updateChanged(1) instead.
                p2 as Int
                ModifierContent.renderModifier(modifier, content, composer, ComposeFlags.updateChanged(1))
                return Unit
            }
            1 -> return CombinedContext.b(
                data as Array<CoroutineContext>,
                resource as Ref.IntRef,
                p1 as Unit,
                p2 as CoroutineContext.Element
            )
            2 -> {
                val state = data as RenderState
                val content = resource as RenderContent
                val composer = p1 as MyDegree
                p2 as Int
                StateRendering.renderState(state, content, composer, ComposeFlags.updateChanged(1))
                return Unit
            }
            else -> {
                val renderer = data as ContentRenderer
                val composer = p1 as MyDegree
                p2 as Int
                // resource is passed through uncast as the value to render.
                renderer.render(resource, composer, ComposeFlags.updateChanged(1))
                return Unit
            }
        }
    }

    public constructor(i: Int, kind: Int, data: Any?, resource: Any?) {
        index = kind
        this.data = data
        this.resource = resource
    }
}
