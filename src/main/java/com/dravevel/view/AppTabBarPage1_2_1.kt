/*
 * Constraint block for the back button. It links the button's top and bottom to the parent's, and
 * its start to the parent's start with 4 passed. It sets visibility to SHOWN or HIDDEN from the
 * show-back delegate, which is read each time the block runs.
 */
package com.dravevel.view

import unnamed.ChangeListener
import unnamed.ObservableValue
import unnamed.ValueHolder
import unnamed.ViewVisibility

internal class AppTabBarPage1_2_1(
    private val `$showBackBtnDelegate`: ObservableValue,
) : (ChangeListener) -> Unit {
    operator override fun invoke(builder: ChangeListener) {
        val parent = builder.parent
        ValueHolder.link(builder.top, parent.top)
        ValueHolder.link(builder.bottom, parent.bottom)
        ValueHolder.linkWithDefaults(builder.start, parent.start, 4)
        val visibility = if (CommonView.readShowBackBtn(`$showBackBtnDelegate`)) {
            ViewVisibility.SHOWN
        } else {
            ViewVisibility.HIDDEN
        }
        builder.visibilityDelegate.setValue(builder, ChangeListener.properties[2], visibility)
    }
}
