/*
 * Builds and reuses state holders for incoming requests, and owns a StateStore created from the
 * constructor's provider. Subclasses turn a raw value into a StateRequest through a(). c() then
 * decides whether the existing record still fits that request or must be replaced by a new
 * ValueHolder or StateHolder.
 */
package androidx.compose.runtime

import unnamed.ComputedValueHolder
import unnamed.StateHolder
import unnamed.StatePolicy
import unnamed.StateRecord
import unnamed.StateRequest
import unnamed.StateStore
import unnamed.ValueHolder
import unnamed.WritableState

abstract class d(onChangedExecutorProvider: () -> Any?) {

    /**
     * Created once at construction, and returned by b() unless a subclass overrides b().
     */
    @JvmField
    val a: StateStore = StateStore(onChangedExecutorProvider)

    open fun b(): StateRecord = a

    abstract fun a(value: Any?): StateRequest

    fun c(
        data: StateRequest,
        existingStateObject: StateRecord?
    ): StateRecord {
        // Reuse the existing holder when it still fits the request, otherwise create a new one
        return existingStateObject?.takeIf { existingState ->
            when (existingState) {
                is ValueHolder<*> -> {
                    // A ValueHolder is kept only when the request has a policy decision or a
                    // non-null default, does not ignore deep equals, and its current value equals
                    // the stored one. For example, a stored 5 with value() returning 5 is reused,
                    // while 6 produces a new holder.
                    if ((data.policyDecision || data.defaultValue != null) && !data.ignoreDeepEquals) {
                        data.value() == existingState.value
                    } else {
                        false
                    }
                }
                is ComputedValueHolder<*> -> {
                    // A computed holder is kept only when its computation is null.
                    existingState.computation == null
                }
                is StateHolder<*> -> {
                    // The holder is kept only for this kind of request, after taking the new value
                    if (data.ignoreDeepEquals) {
                        (existingState.state as WritableState).setValue(data.value())
                    }

                    data.ignoreDeepEquals
                }
                else -> false
            }
        } ?: if (data.ignoreDeepEquals) {
            // When nothing is reused, requests that ignore deep equals get a mutable state seeded
            // with defaultValue rather than value(). Its policy falls back to StatePolicy.DEFAULT
            // when none is given.
            StateHolder(
                ParcelableSnapshotMutableState(
                    data.defaultValue,
                    data.policy as StatePolicy? ?: StatePolicy.DEFAULT
                )
            )
        } else {
            // Every other request gets a plain holder of the freshly computed value.
            ValueHolder(data.value())
        }
    }
}
