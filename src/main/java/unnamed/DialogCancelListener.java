/*
 * Forwards a platform dialog cancel event to the owning DialogTask, passing the task's own dialog,
 * and does nothing while that field is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogTask owner;

    public DialogCancelListener(DialogTask a) {
        this.owner = a;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Dialog dialog = this.owner.dialog;
        if (dialog != null) {
            this.owner.onCancel(dialog);
        }
    }
}
