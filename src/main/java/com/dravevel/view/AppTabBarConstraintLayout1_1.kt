/*
 * Wraps a fresh ConstraintState copy of the scope's state in a holder. While start or end is still
 * null, the holder is stored in start and mirrored into end. Once both are set, each later call
 * offers the new holder to the channel instead.
 */
package com.dravevel.view

import unnamed.BooleanState
import unnamed.CloseSignal
import unnamed.ComposeScope
import unnamed.ConstraintState
import unnamed.ConstraintStateHolder

class AppTabBarConstraintLayout1_1(
    private val `$scope`: ComposeScope,
    private val `$start`: BooleanState,
    private val `$end`: BooleanState,
    private val `$channel`: CloseSignal,
) : () -> Unit {
    operator override fun invoke() {
        val snapshot = ConstraintState(`$scope`.state)
        val holder = ConstraintStateHolder(snapshot)
        if (`$start`.value != null && `$end`.value != null) {
            `$channel`.offer(holder)
        } else {
            `$start`.value = holder
            `$end`.value = `$start`.value
        }
    }
}
