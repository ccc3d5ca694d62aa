/*
 * Collects commands for one parent and key. enqueue appends each command with its suspend lambda
 * to pending in call order, next to a QueueLock built with 6.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.ArrayList
import kotlin.coroutines.jvm.internal.SuspendLambda

public class CommandQueue(
    plugin: HttpSendPlugin,
    @JvmField val parent: QueueOwner,
    @JvmField val key: Any
) {

    @JvmField
    val lock: QueueLock = QueueLock(6)

    @JvmField
    val pending: ArrayList<PendingCommand> = ArrayList()

    fun enqueue(command: CommandBody, lambda: SuspendLambda) {
        pending.add(PendingCommand(command, lambda))
    }
}
