/*
 * Node interface that receives semantics events. By default it reports itself as enabled, not
 * collapsed and not dismissible unless an implementation overrides those flags.
 */
package unnamed;

public interface ViewEventHandler extends NodeBase {

    void onEvent(SemanticsBuilder event);


    default boolean isEnabled() {
        return true;
    }

    default boolean isCollapsed() {
        return false;
    }

    default boolean isDismissible() {
        return false;
    }
}
