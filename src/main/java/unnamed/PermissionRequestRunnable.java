/*
 * Runnable that performs one of five deferred actions on target, chosen by kind, and passes
 * argument along. kind 0 sets a button's icon size, 1 moves the calendar grid's selection, 2
 * requests permissions with the String array, and 3 calls handle on a BaseUtils. Any other value
 * works on a side sheet behavior's view. target must be of the type its kind expects, or run
 * throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.dravevel.kit.PermissionsKit;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class PermissionRequestRunnable implements Runnable {
    public final Object target;
    public final int argument;
    public final int kind;

    public PermissionRequestRunnable(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The first parameter is ignored; this form always builds a kind 1 runnable for the calendar
     * grid.
     */
    public PermissionRequestRunnable(com.google.android.material.datepicker.o unused, MaterialCalendarGridView target, int argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        int k = kind;
        int a = argument;
        Object t = target;

        // kind selects which action runs on the target
        switch (k) {
            case 0: {
                MaterialButton materialButton = (MaterialButton) t;
                int[] stateSet = MaterialButton.N;
                materialButton.setIconSize(a);
                break;
            }
            case 1: {
                MaterialCalendarGridView gridView = (MaterialCalendarGridView) t;
                // Nothing happens unless the grid has focus and argument is nonzero.
                if (gridView.hasFocus() && a != 0) {
                    com.google.android.material.datepicker.n adapter = gridView.a();
                    int position;
                    // With argument 1, the new position is adapter.b of one past adapter.f(),
                    // falling back to adapter.f() when b returns -1. Any other nonzero argument
                    // does the same using adapter.a, adapter.c() minus one, and adapter.c().
                    if (a == 1) {
                        int next = adapter.b(adapter.f() + 1);
                        position = next == -1 ? adapter.f() : next;
                    } else {
                        int previous = adapter.a(adapter.c() - 1);
                        position = previous == -1 ? adapter.c() : previous;
                    }
                    gridView.setSelection(position);
                    break;
                }
                break;
            }
            case 2: {
                PermissionsKit.requestPermissions((String[]) t, a);
                break;
            }
            case 3: {
                ((BaseUtils) t).handle(a);
                break;
            }
            default: {
                int sheetConstant = SideSheetBehavior.w;
                // If p is null or holds no view, nothing is done; otherwise u is called with the
                // view, argument and false.
                View view = ((SideSheetBehavior) t).p != null ? (View) ((SideSheetBehavior) t).p.get() : null;
                if (view != null) {
                    ((SideSheetBehavior) t).u(view, a, false);
                    break;
                }
                break;
            }
        }
    }
}
