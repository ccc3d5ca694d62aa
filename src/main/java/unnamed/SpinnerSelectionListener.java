/*
 * Reacts to spinner selection: a valid position (not -1) makes the owner's drop-down list show its
 * selection again, if that list exists. Clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PopupController owner;

    public SpinnerSelectionListener(PopupController popupController) {
        this.owner = popupController;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int n, long l) {
        if (n != -1 && this.owner.dropDownList != null) {
            this.owner.dropDownList.setListSelectionHidden(false);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
