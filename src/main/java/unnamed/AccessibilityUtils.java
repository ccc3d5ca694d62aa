/*
 * Derives accessibility facts about a SemanticsNode by reading keys from its semantics
 * configuration: whether it is editable, whether it has a checked state, what state text to
 * announce, which label to use, and whether the node should be skipped. getStateDescription builds
 * its text in a fixed order of precedence: an explicit description, then the toggle, selection and
 * progress states, and finally an override for text fields. shouldSkipNode combines the label,
 * state-description and checked-state helpers with the node's hidden and merge flags. Reads go
 * through FileUtils.get, whose results are cast to the expected type, so a value of another type
 * fails with ClassCastException.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.RangesKt;

public abstract class AccessibilityUtils {

    /**
     * True only when EDITABLE is absent from the node's own config props; merged descendants are
     * not consulted.
     */
    public static final boolean isNotEditable(final SemanticsNode node) {
        return !node.getConfig().props.contains(PropertyKeys.EDITABLE);
    }

    /**
     * The search starts at the parent, so the node itself is never tested. It returns the nearest
     * ancestor for which the predicate yields Boolean true, or null after passing the root. A
     * predicate that returns null fails on unboxing.
     */
    public static final LayoutNode findAncestor(final LayoutNode node,
                                                final Function1 predicate) {
        LayoutNode ancestor = node.getParent();
        while (ancestor != null) {
            if ((Boolean) predicate.invoke(ancestor)) {
                return ancestor;
            }
            ancestor = ancestor.getParent();
        }
        return null;
    }

    /**
     * A node counts as checkable when it has any TOGGLE_STATE, or otherwise any SELECTED entry; a
     * SELECTED value of false still returns true.
     */
    public static final boolean hasCheckedState(final SemanticsNode node) {
        final ToggleState toggleState = (ToggleState) FileUtils.get(node.config,
                PropertyKeys.TOGGLE_STATE);
        final ComposeState composeState = (ComposeState) FileUtils.get(node.config,
                PropertyKeys.COMPOSE_STATE);
        if (toggleState != null) {
            return true;
        }

        return (Boolean) FileUtils.get(node.config, PropertyKeys.SELECTED) != null;
    }

    /**
     * A STATE_DESCRIPTION already present is never overwritten by the toggle, selection or
     * progress steps, because each of them assigns only while the description is still null. The
     * TEXT_VALUE step at the end replaces whatever was found.
     */
    public static final String getStateDescription(final SemanticsNode node,
                                                   final Resources resources) {
        String stateDescription = (String) FileUtils.get(node.config,
                PropertyKeys.STATE_DESCRIPTION);
        final ToggleState toggleState = (ToggleState) FileUtils.get(node.config,
                PropertyKeys.TOGGLE_STATE);
        final ComposeState composeState = (ComposeState) FileUtils.get(node.config,
                PropertyKeys.COMPOSE_STATE);
        if (toggleState != null) {
            // Ordinals 0 and 1 add no text. Ordinal 2 falls back to the indeterminate string. Any
            // higher ordinal logs and returns null for the whole method.
            switch (toggleState.ordinal()) {
                case 0:
                case 1:
                    break;
                case 2:
                    if (stateDescription == null) {
                        stateDescription = resources.getString(R.string.indeterminate);
                    }
                    break;
                default:
                    DebugLog.logUnreachable();
                    return null;
            }
        }

        final Boolean selected = (Boolean) FileUtils.get(node.config, PropertyKeys.SELECTED);
        // Selection is described only when SELECTED is present; an absent key adds nothing, unlike
        // an explicit false, which gives the not_selected string.
        if (selected != null) {
            if (stateDescription == null) {
                if (selected) {
                    stateDescription = resources.getString(R.string.selected);
                } else {
                    stateDescription = resources.getString(R.string.not_selected);
                }
            }
        }
        final ProgressRangeInfo progressBarRangeInfo = (ProgressRangeInfo) FileUtils.get(node.config,
                PropertyKeys.PROGRESS_RANGE);
        if (progressBarRangeInfo != null) {
            // INDETERMINATE is compared by identity, so only that exact instance gives the
            // in_progress string.
            if (progressBarRangeInfo != ProgressRangeInfo.INDETERMINATE) {
                if (stateDescription == null) {
                    final ClosedRange progress = progressBarRangeInfo.range;
                    float fraction = 0.0F;

                    // Worked example: with range 0..200 and current 50, progressValue is 50 and
                    // valueRange is 200, so the fraction is 0.25 and the result is 25 percent. A
                    // zero-width range gives 0 instead of dividing by zero.
                    float progressValue = progressBarRangeInfo.current - ((Number) progress.getStart()).floatValue();
                    float valueRange = ((Number) progress.getEndInclusive()).floatValue()
                            - ((Number) progress.getStart()).floatValue();
                    if (valueRange == 0.0F) {
                        fraction = 0.0F;
                    } else {
                        fraction = progressValue / valueRange;
                    }

                    // Clamping keeps a current value outside the range within 0..1; for example,
                    // 250 on a 0..200 range becomes 1.0, which is 100 percent.
                    if (fraction < 0.0F) {
                        fraction = 0.0F;
                    }

                    if (fraction > 1.0F) {
                        fraction = 1.0F;
                    }

                    final int percent;
                    if (fraction == 0.0F) {
                        percent = 0;
                    } else if (fraction == 1.0F) {
                        percent = 100;
                    } else {
                        // Fractions strictly between the ends are kept within 1..99, so 0 and 100
                        // appear only at the exact ends. For example, 0.004 rounds to 0 but
                        // reports 1, and 0.996 rounds to 100 but reports 99.
                        percent = RangesKt.coerceIn(Math.round(fraction * 100.0F), 1, 99);
                    }

                    stateDescription = resources.getString(R.string.template_percent, percent);
                }
            } else if (stateDescription == null) {
                stateDescription = resources.getString(R.string.in_progress);
            }
        }

        // When the node carries TEXT_VALUE, any description from the earlier steps is discarded.
        // The result becomes the state_empty string only if the merged text, LABELED_BY and value
        // are all missing or empty; otherwise it is null.
        if (node.config.props.contains(PropertyKeys.TEXT_VALUE)) {
            // Reads from a node built over the same id, layout node and config, with true as its
            // second argument, rather than from this node's own config.
            final SemanticsConfiguration mergedConfig = new SemanticsNode(node.id, true, node.layoutNode,
                    node.config).getConfig();
            String emptyDescription = null;
            final Collection text = (Collection) FileUtils.get(mergedConfig, PropertyKeys.TEXT);
            if (text == null || text.isEmpty()) {
                final Collection labeledBy = (Collection) FileUtils.get(mergedConfig,
                        PropertyKeys.LABELED_BY);
                if (labeledBy == null || labeledBy.isEmpty()) {
                    final CharSequence value = (CharSequence) FileUtils.get(mergedConfig,
                            PropertyKeys.TEXT_VALUE);
                    if (value == null || value.length() == 0) {
                        emptyDescription = resources.getString(R.string.state_empty);
                    }
                }
            }
            stateDescription = emptyDescription;
        }

        return stateDescription;
    }

    /**
     * The TEXT_VALUE entry wins. Failing that, the first LABELED_BY element is used, and null is
     * returned when neither exists. An empty LABELED_BY list also gives null.
     */
    public static final LabelInfo getLabelNode(final SemanticsNode node) {
        final LabelInfo textNode = (LabelInfo) FileUtils.get(node.config, PropertyKeys.TEXT_VALUE);
        final List labeledBy = (List) FileUtils.get(node.config, PropertyKeys.LABELED_BY);
        final LabelInfo labeledByNode;
        if (labeledBy != null) {
            labeledByNode = (LabelInfo) CollectionsKt.firstOrNull(labeledBy);
        } else {
            labeledByNode = null;
        }

        return textNode == null ? labeledByNode : textNode;
    }

    /**
     * Returns false for any hidden node. A visible node that merges its descendants returns true.
     * Any other visible node returns true only when it is unmerged, has no children, has no
     * ancestor that merges descendants, and has text, a label, a state description or a checked
     * state.
     */
    public static final boolean shouldSkipNode(final SemanticsNode node,
                                               final Resources resources) {
        final List text = (List) FileUtils.get(node.config, PropertyKeys.TEXT);
        final String textValue = text != null ? (String) CollectionsKt.firstOrNull(text) : null;
        // Each part of this condition is evaluated in order and stops at the first true one, so
        // getStateDescription runs only when there is no text and no label.
        final boolean importantForAccessibility = textValue != null
                || getLabelNode(node) != null
                || getStateDescription(node, resources) != null
                || hasCheckedState(node);

        if (!DrawStyle.isHidden(node)) {
            if (!node.config.mergeDescendants) {
                final boolean hideDescendants;
                // A node that is merged, or that has children, never takes the ancestor search and
                // so is never skipped on that path.
                if (!node.isMerged() && SemanticsNode.getChildren(4, node).isEmpty()) {
                    LayoutNode ancestor = node.layoutNode.getParent();

                    // Look for an ancestor that merges its descendants.
                    while (ancestor != null) {
                        final SemanticsConfiguration configuration = ancestor.getConfiguration();
                        if (configuration != null && configuration.mergeDescendants) {
                            break;
                        }

                        ancestor = ancestor.getParent();
                    }

                    // True only when the walk reached past the root without finding a
                    // configuration with mergeDescendants set.
                    hideDescendants = ancestor == null;
                } else {
                    hideDescendants = false;
                }

                if (!hideDescendants || !importantForAccessibility) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
