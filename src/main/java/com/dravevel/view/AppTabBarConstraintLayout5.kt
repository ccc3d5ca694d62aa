/*
 * Composes three children of the tab bar inside a constraint scope: a back icon button, the page
 * title and a share icon button. Each run clears the scope's helpers, then creates one reference
 * per child from a RefsHolder that is created lazily. Handlers and constraint lambdas are cached
 * in the host's remembered values. The two button lambdas are rebuilt whenever their visibility
 * delegate reports a change.
 */
package com.dravevel.view

import unnamed.BaseModifier
import unnamed.BooleanState
import unnamed.ChangeListener
import unnamed.ColorKit
import unnamed.ComposeConstants
import unnamed.ComposeHost
import unnamed.ComposeHostImpl
import unnamed.ComposeScope
import unnamed.ObservableValue
import unnamed.RefsHolder
import unnamed.ScanFilter
import unnamed.ShapeKit
import unnamed.TextKit
import unnamed.TextUnits
import unnamed.Weight

class AppTabBarConstraintLayout5(
    private val `$contentTracker`: BooleanState,
    private val `$scope`: ComposeScope,
    private val `$onHelpersChanged`: () -> Unit,
    private val `$showBackBtnDelegate`: ObservableValue,
    private val `$showShareBtnDelegate`: ObservableValue,
    private val `$pageTitleDelegate`: ObservableValue,
) : (ComposeHost, Int) -> Unit {
    operator override fun invoke(composer: ComposeHost, changed: Int) {
        val shouldRun = (changed and 3) != 2
        val flags = changed and 1
        val impl = composer as ComposeHostImpl
        if (impl.shouldExecute(flags, shouldRun)) {
            `$contentTracker`.value = Unit
            val scope = `$scope`
            // Clearing the helpers and zeroing helperCount on every run stops helpers from an
            // earlier composition from carrying over.
            scope.state.helpers.clear()
            scope.helperCount = 0
            val refsScope = `$scope`
            impl.startReplaceGroup(392428566)
            var refs = refsScope.refs
            // The RefsHolder is created once and kept on the scope, so later runs reuse it.
            if (refs == null) {
                refs = RefsHolder(refsScope, 15)
                refsScope.refs = refs
            }
            val refsOwner = refs.scope as ComposeScope
            // References are created in the order back, title, share, and each one is tied to a
            // single child through constrainAs below.
            val backRef = refsOwner.createRef()
            val titleRef = refsOwner.createRef()
            val shareRef = refsOwner.createRef()
            // A remembered value equal to ComposeConstants.EMPTY means nothing has been stored
            // yet, so the shared back handler is stored once and returned on later runs.
            var onBack = impl.rememberedValue()
            val empty = ComposeConstants.EMPTY
            if (onBack === empty) {
                onBack = AppTabBarPage1_1_1
                impl.updateRememberedValue(onBack)
            }
            val onBackClick = onBack as () -> Unit
            val transparent = ColorKit.color(16777215)
            val shape = ShapeKit.RECTANGLE
            val base = BaseModifier.DEFAULT
            val backModifier = ColorKit.background(base, transparent, shape)
            val backChanged = impl.changed(`$showBackBtnDelegate`)
            var backConstraints = impl.rememberedValue()
            // Rebuilding when the delegate changed makes the new lambda capture the current
            // delegate, whose value decides whether the back button is visible.
            if (backChanged || backConstraints === empty) {
                backConstraints = AppTabBarPage1_2_1(`$showBackBtnDelegate`)
                impl.updateRememberedValue(backConstraints)
            }
            val backButton = ComposeScope.constrainAs(
                backModifier,
                backRef,
                backConstraints as (ChangeListener) -> Unit,
            )
            val singletons = CommonViewSingletons
            ScanFilter.iconButton(1572870, impl, null, backButton, null, onBackClick, singletons.backIcon, false)
            // The title is read again on each run. Its constraint lambda captures nothing, so it
            // is remembered once without a change check.
            val title = CommonView.readPageTitle(`$pageTitleDelegate`)
            val titleSize = TextUnits.sp(18)
            val titleWeight = Weight.TITLE
            var titleConstraints = impl.rememberedValue()
            if (titleConstraints === empty) {
                titleConstraints = AppTabBarPage1_3_1
                impl.updateRememberedValue(titleConstraints)
            }
            TextKit.text(
                title,
                ComposeScope.constrainAs(base, titleRef, titleConstraints as (ChangeListener) -> Unit),
                0L,
                titleSize,
                titleWeight,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                impl,
                1597440,
                262060,
            )
            // The share handler and its constraints use the same remember pattern as the back
            // button, with the share delegate as the change key.
            var onShare = impl.rememberedValue()
            if (onShare === empty) {
                onShare = AppTabBarPage1_4_1
                impl.updateRememberedValue(onShare)
            }
            val onShareClick = onShare as () -> Unit
            val shareModifier = ColorKit.background(base, ColorKit.color(16777215), shape)
            val shareChanged = impl.changed(`$showShareBtnDelegate`)
            var shareConstraints = impl.rememberedValue()
            if (shareChanged || shareConstraints === empty) {
                shareConstraints = AppTabBarPage1_5_1(`$showShareBtnDelegate`)
                impl.updateRememberedValue(shareConstraints)
            }
            ScanFilter.iconButton(
                1572870,
                impl,
                null,
                ComposeScope.constrainAs(shareModifier, shareRef, shareConstraints as (ChangeListener) -> Unit),
                null,
                onShareClick,
                singletons.shareIcon,
                false,
            )
            // This closes the group opened before the refs were built. The second group is opened
            // and closed at once with no content.
            impl.end(false)
            impl.startReplaceGroup(-1989512585)
            impl.end(false)
            return
        }
        impl.skipToGroupEnd()
    }
}
