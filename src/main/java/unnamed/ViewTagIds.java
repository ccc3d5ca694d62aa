/*
 * Holds one mutable static int id; instances cannot be created.
 */
package unnamed;

public final class ViewTagIds {

    private ViewTagIds() { }

    public static int view_tree_navigation_event_dispatcher_owner = 2131296809;

}
