/*
 * Pushes autofill updates to each registered AndroidAutofillHandler when a semantics node's
 * configuration changes. onSemanticsChanged compares the previous configuration with the node's
 * collapsed current one on three properties: editable text, toggle state and filled value. A
 * property that appears or disappears is reported as a visibility change, and one that changes
 * while present is reported as a new value where the content data type allows. Gaining or losing a
 * content type adds or removes the node's id in each handler's tracked set.
 */
package unnamed

import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import androidx.compose.ui.platform.AndroidComposeView

class AutofillSyncer(
    val rootNode: SemanticsLayoutNode,
    val rootModifier: SemanticsModifier,
    nodesById: MutableIntKeyedMap
) {
    /**
     * Stored under the read-only IntKeyedMap type although the constructor receives the mutable
     * map.
     */
    val nodesById: IntKeyedMap = nodesById
    val listeners: MutableItemList = MutableItemList(2)

    /**
     * Builds the root tree builder over rootModifier and rootNode with a freshly created
     * SemanticsConfiguration.
     */
    fun createRootSemanticsNode(): AutofillTreeBuilder {
        val config = SemanticsConfiguration()
        return AutofillTreeBuilder(rootModifier, false, rootNode, config)
    }

    fun onSemanticsChanged(node: SemanticsLayoutNode, previousConfig: SemanticsConfiguration?) {
        val list: ItemList = listeners
        val content = list.content
        val size = list.size
        for (index in 0 until size) {
            // Every listener entry must be an AndroidAutofillHandler, or this cast throws.
            val handler = content[index] as AndroidAutofillHandler
            val wrapper = handler.autofillManager
            val manager = wrapper.platformManager as AutofillManager
            val view: AndroidComposeView = handler.view
            // A null collapsed configuration makes every new property read as absent below, so a
            // property that was present is reported as no longer visible.
            val newConfig = node.collapsedConfig()
            val id = node.semanticsId

            val oldText: String? = previousConfig?.let {
                SemanticsConfigs.getOrNull(it, SemanticsProperties.EditableText) as AnnotatedText?
            }?.text
            var newText: String? = newConfig?.let {
                SemanticsConfigs.getOrNull(it, SemanticsProperties.EditableText) as AnnotatedText?
            }?.text
            // Compares references: the same String instance skips the block, while equal text in a
            // different instance goes on to be reported.
            if (oldText !== newText) {
                if (oldText == null) {
                    wrapper.notifyVisibilityChanged(view, id, true)
                } else if (newText == null) {
                    wrapper.notifyVisibilityChanged(view, id, false)
                } else if ((SemanticsConfigs.getOrNull(newConfig!!, SemanticsProperties.ContentDataType)
                            as AndroidContentDataType?) == AssistManager.autofillType
                ) {
                    // Autofill text is capped at 5000 chars without splitting a surrogate pair
                    if (newText.length > 5000) {
                        // Example: 6000 chars with a high surrogate at index 4999 and a low one at
                        // 5000 keep 4999 chars, so the pair is not split. Otherwise 5000 chars are
                        // kept.
                        newText = if (Character.isHighSurrogate(newText[4999]) && Character.isLowSurrogate(newText[5000])) {
                            newText.take(4999)
                        } else {
                            newText.take(5000)
                        }
                    }
                    manager.notifyValueChanged(view, id, AutofillValue.forText(newText))
                }
            }

            val oldToggle: ToggleState? = previousConfig?.let {
                SemanticsConfigs.getOrNull(it, SemanticsProperties.ToggleableState) as ToggleState?
            }
            val newToggle: ToggleState? = newConfig?.let {
                SemanticsConfigs.getOrNull(it, SemanticsProperties.ToggleableState) as ToggleState?
            }
            if (oldToggle != newToggle) {
                if (oldToggle == null) {
                    wrapper.notifyVisibilityChanged(view, id, true)
                } else if (newToggle == null) {
                    wrapper.notifyVisibilityChanged(view, id, false)
                } else if ((SemanticsConfigs.getOrNull(newConfig!!, SemanticsProperties.ContentDataType)
                            as AndroidContentDataType?) == AssistManager.autofillTypeTwo
                ) {
                    // Ordinal 0 reports checked and 1 unchecked; any other state sends no value.
                    val checked: Boolean? = when (newToggle.ordinal) {
                        0 -> true
                        1 -> false
                        else -> null
                    }
                    if (checked != null) {
                        manager.notifyValueChanged(view, id, AutofillValue.forToggle(checked))
                    }
                }
            }

            val oldValue: AutofillData? = previousConfig?.let {
                SemanticsConfigs.getOrNull(it, SemanticsProperties.FilledValue) as AutofillData?
            }
            val newValue: AutofillData? = newConfig?.let {
                SemanticsConfigs.getOrNull(it, SemanticsProperties.FilledValue) as AutofillData?
            }
            if (oldValue != newValue) {
                if (oldValue == null) {
                    wrapper.notifyVisibilityChanged(view, id, true)
                } else if (newValue == null) {
                    wrapper.notifyVisibilityChanged(view, id, false)
                } else {
                    // Filled values are sent whatever the content data type, unlike text and
                    // toggles.
                    manager.notifyValueChanged(view, id, newValue.value)
                }
            }

            // Only a change in ContentType presence touches trackedIds. A node that keeps it, or
            // keeps lacking it, leaves the set alone.
            val wasTracked = previousConfig != null && previousConfig.props.contains(SemanticsProperties.ContentType)
            val isTracked = newConfig != null && newConfig.props.contains(SemanticsProperties.ContentType)
            if (wasTracked != isTracked) {
                val trackedIds = handler.trackedIds
                if (isTracked) {
                    trackedIds.add(id)
                } else {
                    trackedIds.remove(id)
                }
            }
        }
    }
}
