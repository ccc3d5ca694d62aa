/*
 * Marks the owning popup as dismissed when its dropdown closes, stamps when that happened, and
 * collapses it.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener
        implements AutoCompleteTextView.OnDismissListener {
    public final DropdownPopup2 owner;

    public DropdownDismissListener(DropdownPopup2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        DropdownPopup2 arc = this.owner;
        arc.dismissed = true;
        // Uses the uptime clock, so the stamp does not jump when the wall clock is changed.
        arc.dismissedAt = SystemClock.uptimeMillis();
        arc.setExpanded(false);
    }
}
