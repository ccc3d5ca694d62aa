/*
 * Pending operation that passes a back-stack pop for backStackId on to the fragment manager. When
 * the manager's ViewBase is set and the id is negative, the child manager is tried first, and a
 * true result from it ends the operation with false.
 */
package unnamed;

import java.util.ArrayList;

public final class BackStackPopAction implements PendingOperation {

    public final androidx.fragment.app.g fragmentManager;

    public final int backStackId;

    public BackStackPopAction(androidx.fragment.app.g fragmentManager, int backStackId) {
        this.fragmentManager = fragmentManager;
        this.backStackId = backStackId;
    }

    @Override
    public final boolean popBackStack(ArrayList records, ArrayList recordPops) {
        androidx.fragment.app.g fragmentManager = this.fragmentManager;
        ViewBase viewBase = fragmentManager.x;
        if (viewBase != null) {
            int i = backStackId;
            // Only a negative id reaches the child manager call; the parent call below is then
            // skipped if that call reports true.
            if (i < 0 && viewBase.getChildManager().P(-1, 0)) {
                return false;
            }
            return fragmentManager.Q(records, recordPops, i, 1);
        }
        return fragmentManager.Q(records, recordPops, backStackId, 1);
    }
}
