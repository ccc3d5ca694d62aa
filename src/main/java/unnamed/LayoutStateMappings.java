/*
 * Maps LayoutState ordinals to switch indices. Only Measuring gets 1, and if that constant is
 * missing the table stays all zero.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode.LayoutState;

public abstract class LayoutStateMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[LayoutState.values().length];
        try {
            is[LayoutState.Measuring.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = is;
    }
}
