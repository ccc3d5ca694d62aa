/*
 * Replays one AndroidView call: when invoked with a composer, it calls AndroidView again with the
 * captured block, state and callback, setting bit 0 of the stored flags.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class RecomposeLambda(
    @JvmField val block: (Any?) -> Unit,
    @JvmField val state: ConfigHolder,
    @JvmField val callback: (Any?) -> Unit,
    @JvmField val flags: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as UiComposer?
        (changedValue as Number).toInt()
        // re-runs the view with the captured arguments
        AndroidView(block, state, callback, composer, updateChangedFlags(flags or 1))
        return Unit
    }
}
