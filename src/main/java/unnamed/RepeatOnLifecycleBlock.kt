/*
 * Suspends the caller while a RepeatOnLifecycleObserver registered on the host runs the block
 * around the STARTED state, until the waiter is resumed or cancelled. However the suspension ends,
 * the finally block cancels any job the observer left in jobToCancel and unregisters the observer.
 */
package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

suspend fun LifecycleHost.repeatOnLifecycleBlock(
    context: CoroutineContextProvider,
    block: suspend CoroutineContextProvider.() -> Unit
) {
    // A host already DESTROYED returns at once with nothing registered. The cast requires a
    // DefaultLifecycleHost.
    if ((this as DefaultLifecycleHost).state == LifecycleState.DESTROYED) {
        return
    }

    // The observer stores the job it launches in jobToCancel
    val jobToCancel = Ref.ObjectRef<JobElement?>()
    val observerToRemove = Ref.ObjectRef<ResultListener?>()
    try {
        suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
            val cont = CancellableWaiter(1, uCont.intercepted())
            cont.initCancellability()
            val startWorkEvent = LifecycleHelper.getUpEventFromCreate(
                LifecycleState.STARTED
            )
            val cancelWorkEvent = LifecycleHelper.getDownEvent(LifecycleState.STARTED)
            val mutex = ChangeListener()
            val observer = RepeatOnLifecycleObserver(
                startWorkEvent, jobToCancel, context, cancelWorkEvent, cont, mutex,
                block
            )
            // Set before addObserver so the finally block can still remove the observer if
            // registration or the suspension throws.
            observerToRemove.element = observer
            addObserver(observer)
            cont.getResult()
        }
    } finally {
        jobToCancel.element?.cancel(null)
        observerToRemove.element?.let { removeObserver(it) }
    }
}
