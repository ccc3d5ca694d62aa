/*
 * Holds the view tag id under which findSavedStateOwner looks for saved-state owners.
 */
package unnamed;

public final class ViewTreeIds {
    private ViewTreeIds() {
    }

    public static int view_tree_saved_state_registry_owner = 2131296811;
}
