/*
 * Stores the captured measurer on the receiving property owner under the shared measurerKey, so
 * code that holds the owner can read it back by that key.
 */
package com.dravevel.view

import unnamed.LevelListener
import unnamed.PropertyKey
import unnamed.PropertyKeys
import unnamed.PropertyOwner

class AppTabBarConstraintLayout4(
    private val `$measurer`: LevelListener,
) : (PropertyOwner) -> Unit {
    operator override fun invoke(receiver: PropertyOwner) {
        val measurer = `$measurer`
        val key: PropertyKey = PropertyKeys.measurerKey
        receiver.set(key, measurer)
    }
}
