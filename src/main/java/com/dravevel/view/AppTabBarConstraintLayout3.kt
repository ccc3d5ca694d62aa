/*
 * Flips the remeasure-requester Boolean, so every call produces a value that observers see as
 * changed, and marks the constraint set as knownDirty.
 */
package com.dravevel.view

import unnamed.BooleanState
import unnamed.ConstraintSetHolder

class AppTabBarConstraintLayout3(
    private val `$remeasureRequesterState`: BooleanState,
    private val `$constraintSet`: ConstraintSetHolder,
) : () -> Unit {
    operator override fun invoke() {
        val state = `$remeasureRequesterState`
        state.value = !(state.value as Boolean)
        `$constraintSet`.knownDirty = true
    }
}
