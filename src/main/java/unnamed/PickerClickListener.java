/*
 * Routes a click to one of three actions on the held picker, chosen by kind. Kind 1 passes the
 * click to each OnClickListener in j0 and then calls C(false, false). Any kind other than 0 and 1
 * sets M0's enabled state, toggles K0, flips z0 and then calls I, J and H.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

public final class PickerClickListener implements View.OnClickListener {
    public final int kind;
    public final com.google.android.material.datepicker.l picker;

    public PickerClickListener(com.google.android.material.datepicker.l picker, int i) {
        this.kind = i;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.kind;
        com.google.android.material.datepicker.l picker = this.picker;
        switch (i2) {
            case 0:
                Iterator it = picker.i0.iterator();
                // With nothing in i0, the click ends in C(false, false) alone.
                if (!it.hasNext()) {
                    picker.C(false, false);
                } else {
                    if (it.next() == null) {
                        picker.E().getClass();
                        throw null;
                    }
                    DebugLog.log();
                }
                return;
            case 1:
                Iterator it2 = picker.j0.iterator();
                // The listeners all run before C(false, false) is called.
                while (it2.hasNext()) {
                    ((View.OnClickListener) it2.next()).onClick(view);
                }
                picker.C(false, false);
                return;
            default:
                // M0's enabled state is set from E().l() before K0 is toggled.
                picker.M0.setEnabled(picker.E().l());
                picker.K0.toggle();
                // z0 flips: 1 becomes 0, and any other value, e.g. 0, becomes 1.
                picker.z0 = picker.z0 == 1 ? 0 : 1;
                picker.I(picker.K0);
                picker.J(picker.K0);
                picker.H();
                return;
        }
    }
}
