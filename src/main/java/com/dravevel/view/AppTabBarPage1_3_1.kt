/*
 * Constraint block for the title. It links the top, bottom, start and end to the same edges of the
 * parent, passing 6 for start and end, and leaves visibility unchanged.
 */
package com.dravevel.view

import unnamed.ChangeListener
import unnamed.ValueHolder

internal object AppTabBarPage1_3_1 : (ChangeListener) -> Unit {
    operator override fun invoke(builder: ChangeListener) {
        val parent = builder.parent
        ValueHolder.link(builder.top, parent.top)
        ValueHolder.link(builder.bottom, parent.bottom)
        ValueHolder.linkWithDefaults(builder.start, parent.start, 6)
        ValueHolder.linkWithDefaults(builder.end, parent.end, 6)
    }
}
