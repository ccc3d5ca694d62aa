/*
 * Forwards drag movement and fling events to coroutines launched on the node's coroutine scope,
 * but only while the node is attached and only when the matching start or end callback differs
 * from its PackedOffsets sentinel. isEnabled reports isDragging. handleInput runs the given drag
 * block through the gesture helper's SheetStateStore at user-input priority.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class DraggableNode(dragging: Function1<*, Unit>?, enabled: Boolean, kj: FocusState, pr: DragOrientation) : DragNodeBase(dragging, enabled, kj, pr) {
    var gestureHelper: ModeSpec? = null

    var scope: DragOrientation? = null
    var isDragging = false

    var onDragStart: Function3<*, *, *, *>? = null
    var onDragEnd: Function3<*, *, *, *>? = null
    override fun onDragMove(l: Long) {
        if (isAttached) {
            if (onDragStart != PackedOffsets.SPAN_START) {
                CoroutineLauncher.launch(coroutineScope(), null, DragStartedTask(this, l, null), 1)
            }
        }
    }

    override fun onDragFling(bd: FlingVelocity) {
        if (isAttached) {
            if (onDragEnd != PackedOffsets.SPAN_END) {
                CoroutineLauncher.launch(coroutineScope(), null, SuspendTask(this, bd, null, 12), 1)
            }
        }
    }

    override fun isEnabled(): Boolean {
        return isDragging
    }

    override suspend fun handleInput(id: DragBlock) {
        // gestureHelper must be set before input arrives, or this assertion throws.
        val a = gestureHelper!!
        val a1 = (a.store as SheetStateStore)
        val a2 = id
        a1.mutate(InputPriority.UserInput,
            MutateBlock(a, SuspendTask(a2, this, null, 11), null))

    }


}
