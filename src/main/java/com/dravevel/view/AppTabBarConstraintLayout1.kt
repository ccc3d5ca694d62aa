/*
 * A composable body that the host calls with change flags. When the host agrees to execute, the
 * body writes Unit to the content tracker and then throws; otherwise it skips to the end of the
 * current group. Of the captured constructor values, only the content tracker is read here.
 */
package com.dravevel.view

import unnamed.BooleanState
import unnamed.CloseSignal
import unnamed.ComposeHost
import unnamed.ComposeHostImpl
import unnamed.ComposeScope
import unnamed.CompositionOrigin
import unnamed.ObservableValue

class AppTabBarConstraintLayout1(
    private val `$contentTracker`: BooleanState,
    compositionSource: CompositionOrigin,
    private val `$scope`: ComposeScope,
    private val `$channel`: CloseSignal,
    private val `$start`: BooleanState,
    private val `$end`: BooleanState,
    private val `$showBackBtnDelegate`: ObservableValue,
    private val `$showShareBtnDelegate`: ObservableValue,
    private val `$pageTitleDelegate`: ObservableValue,
) : (ComposeHost, Int) -> Unit {
    private var `$compositionSource`: CompositionOrigin? = null

    operator override fun invoke(composer: ComposeHost, changed: Int) {
        // The low two bits decide skipping: changed = 2 gives 2, so shouldRun is false and the
        // host may skip, while 0, 1 or 3 make it true.
        val shouldRun = (changed and 3) != 2
        val flags = changed and 1
        val impl = composer as ComposeHostImpl
        if (impl.shouldExecute(flags, shouldRun)) {
            `$contentTracker`.value = Unit
            // The layout content is never composed through this path.
            throw NullPointerException()
        }
        impl.skipToGroupEnd()
    }
}
