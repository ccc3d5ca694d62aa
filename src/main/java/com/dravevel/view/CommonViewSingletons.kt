/*
 * Holds four composable lambdas, each created once in a ComposableLambdaHolder with its own
 * integer key and false as the last argument. They are glyph content for the back and share
 * buttons, a body that emits nothing, and a fixed label used as the cancelText row content. Every
 * body first asks the host whether to execute, and otherwise skips to the end of the group.
 */
package com.dravevel.view

import com.dravevel.kit.StringKit
import unnamed.ComposableLambdaHolder
import unnamed.ComposeHost
import unnamed.ComposeHostImpl
import unnamed.RowContent
import unnamed.TextKit
import unnamed.TextUnits

object CommonViewSingletons {
    internal val backIcon: Function2<ComposeHost, Int, Unit> =
        ComposableLambdaHolder(1183647763, { composer: ComposeHost, changed: Int -> backIconContent(composer, changed) }, false)

    internal val shareIcon: Function2<ComposeHost, Int, Unit> =
        ComposableLambdaHolder(-1997430916, { composer: ComposeHost, changed: Int -> shareIconContent(composer, changed) }, false)

    internal val emptyContent: Function2<ComposeHost, Int, Unit> =
        ComposableLambdaHolder(721444967, { composer: ComposeHost, changed: Int -> emptyContentBody(composer, changed) }, false)

    internal val cancelText: Function3<RowContent, ComposeHost, Int, Unit> =
        ComposableLambdaHolder(
            -2002612998,
            { row: RowContent, composer: ComposeHost, changed: Int -> cancelTextContent(row, composer, changed) },
            false,
        )

    private fun backIconContent(composer: ComposeHost, changed: Int) {
        val shouldRun = (changed and 3) != 2
        val flags = changed and 1
        val impl = composer as ComposeHostImpl
        if (impl.shouldExecute(flags, shouldRun)) {
            // StringKit.parseIconFont turns the entity string into a glyph, which is drawn at 16
            // sp in the font from CommonView.getIconFont. shareIconContent repeats this with a
            // different entity.
            val icon = StringKit.parseIconFont("&#xe6b2;")
            val iconFont = CommonView.getIconFont(impl, 6)
            TextKit.text(icon, null, 0L, TextUnits.sp(16), null, iconFont, 0L, null, 0L, 0, false, 0, 0, null, impl, 24576, 261998)
        } else {
            impl.skipToGroupEnd()
        }
    }

    private fun emptyContentBody(composer: ComposeHost, changed: Int) {
        val shouldRun = (changed and 3) != 2
        val flags = changed and 1
        val impl = composer as ComposeHostImpl
        // Nothing is emitted when the body executes; the only work is the skip when the host
        // allows it.
        if (!impl.shouldExecute(flags, shouldRun)) {
            impl.skipToGroupEnd()
        }
    }

    private fun shareIconContent(composer: ComposeHost, changed: Int) {
        val shouldRun = (changed and 3) != 2
        val flags = changed and 1
        val impl = composer as ComposeHostImpl
        if (impl.shouldExecute(flags, shouldRun)) {
            val icon = StringKit.parseIconFont("&#xe6db;")
            val iconFont = CommonView.getIconFont(impl, 6)
            TextKit.text(icon, null, 0L, TextUnits.sp(16), null, iconFont, 0L, null, 0L, 0, false, 0, 0, null, impl, 24576, 261998)
        } else {
            impl.skipToGroupEnd()
        }
    }

    private fun cancelTextContent(row: RowContent, composer: ComposeHost, changed: Int) {
        // The extra row parameter moves the skip bits. changed = 16 gives 16 & 0x11 = 16, so
        // shouldRun is false; 17 gives 17, so the body runs.
        val shouldRun = (changed and 0x11) != 16
        val flags = changed and 1
        val impl = composer as ComposeHostImpl
        if (impl.shouldExecute(flags, shouldRun)) {
            TextKit.text("\u53d6\u6d88", null, 0L, TextUnits.sp(16), null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 24582, 262126)
        } else {
            impl.skipToGroupEnd()
        }
    }
}
