/*
 * Node interface that receives node events and has an optional reset hook that does nothing by
 * default.
 */
package unnamed;

public interface DrawModifierNode extends NodeBase {
    void onEvent(NodeEvent event);

    default void onReset() {
    }
}
