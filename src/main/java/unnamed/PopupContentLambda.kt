/*
 * Composable body with two variants chosen by kind. For any kind except 0 it provides popupFlag as
 * true around a kind-0 copy of itself. Kind 0 emits one layout node that sizes and shows the popup
 * content taken from content.value. Both variants skip to the end of their group when the composer
 * says the inputs are unchanged. rememberedValue reads slots in call order, so the order of the
 * three remember steps in kind 0 must stay the same between compositions.
 */
package unnamed

import androidx.compose.ui.window.PopupLayout

class PopupContentLambda(
    val popupLayout: PopupLayout,
    val content: BooleanState,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit {
        when (kind) {
            // Lays out the popup content in a single node
            0 -> {
                val composer = composer as ComposerImpl
                // A low two-bit value of 2 in changed marks the arguments as unchanged. In that
                // case the body runs only if the composer requires it.
                if (composer.shouldExecute(changed and 0x1, (changed and 0x3) != 2)) {
                    val empty = ComposerValues.empty
                    var semanticsBlock = composer.rememberedValue()
                    // On first composition the slot holds the empty marker, so the shared
                    // semantics block is stored once and reused afterwards.
                    if (semanticsBlock === empty) {
                        semanticsBlock = ComposeLambdas.popupSemantics
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val semantics = SemanticsModifiers.semantics(EmptyModifier.INSTANCE, semanticsBlock as Function1<Any?, Unit>)

                    val layoutChanged = composer.changed(popupLayout)
                    var sizeCallback = composer.rememberedValue()
                    // The size callback is rebuilt whenever popupLayout changes, so it never
                    // reports sizes to an old layout.
                    if (layoutChanged || sizeCallback === empty) {
                        sizeCallback = PopupLayoutLambda(popupLayout, 1)
                        composer.updateRememberedValue(sizeCallback)
                    }
                    var modifier = UiElements.onSizeChanged(semantics, sizeCallback as Function1<Any?, Unit>)

                    // Hidden until the popup position can be calculated
                    val alpha = if (popupLayout.canCalculatePosition) 1.0f else 0.0f
                    // The extra graphics layer is added only while the popup is hidden, so a
                    // positioned popup is drawn without it.
                    if (alpha != 1.0f) {
                        modifier = UiElements.graphicsLayer(modifier, alpha, null, 520187)
                    }

                    val composable = content.value as Function2<Composer, Int, Unit>
                    var measurePolicy = composer.rememberedValue()
                    if (measurePolicy === empty) {
                        measurePolicy = StackMeasurePolicy.INSTANCE
                        composer.updateRememberedValue(measurePolicy)
                    }
                    val policy = measurePolicy as LayoutPolicy
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = NodeUtils.materialize(composer, modifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    // When the composer is inserting, a new node is created; otherwise the
                    // existing node is reused. After that the setters write the measure policy,
                    // the locals, the key hash, the init callback and the modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }

                    Updaters.set(composer, policy, NodeSetters.setMeasurePolicy)
                    Updaters.set(composer, localMap, NodeSetters.setLocalMap)
                    Updaters.set(composer, keyHash, NodeSetters.setKeyHash)
                    Updaters.init(composer, NodeSetters.onInit)
                    Updaters.set(composer, materialized, NodeSetters.setModifier)
                    // The content is composed inside the node just opened, so it becomes that
                    // node's children; end(true) then closes the node.
                    composable.invoke(composer, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Provides the popup flag around the content above
            else -> {
                val composer = composer as ComposerImpl
                if (composer.shouldExecute(changed and 0x1, (changed and 0x3) != 2)) {
                    // rememberLambda keeps one kind-0 lambda under a fixed key across
                    // recompositions, so the inner group is not replaced each time.
                    UiElements.provideValue(
                        PopupLocals.popupFlag.provides(true),
                        ComposableLambdas.rememberLambda(1022273628, PopupContentLambda(popupLayout, content, 0), composer),
                        composer,
                        56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

        }

    }

}
