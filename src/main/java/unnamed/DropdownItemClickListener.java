/*
 * Handles a click in a dropdown list for one of two owners, chosen by kind. With kind 0 the target
 * is a DropdownPopup, whose owning adapter view gets the selection and the click. With any other
 * kind the target is a MaterialAutoCompleteTextView, which takes the chosen item as its text and
 * passes the click on to its own listener. Both paths dismiss the popup last.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public DropdownItemClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int currentKind = this.kind;
        Object obj = this.target;
        switch (currentKind) {
            case 0:
                DropdownPopup dropdownPopup = (DropdownPopup) obj;
                AdapterView ownerView = dropdownPopup.ownerView;
                ownerView.setSelection(i);
                // performItemClick is called only when the owner has a listener, but the selection
                // is set either way.
                if (ownerView.getOnItemClickListener() != null) {
                    ownerView.performItemClick(view, i, dropdownPopup.listAdapter.getItemId(i));
                }
                dropdownPopup.dismiss();
                break;
            default:
                MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView) obj;
                PopupController popupController = materialAutoCompleteTextView.e;
                // A negative position means no item was clicked, so the popup's selected item is
                // used while the popup shows, and null otherwise. Passing false to setText means
                // no filtering is started for the new text. The text uses the original position,
                // before the fallback below can change it.
                materialAutoCompleteTextView.setText(MaterialAutoCompleteTextView.a(materialAutoCompleteTextView, i < 0 ? !popupController.popup.isShowing() ? null : popupController.listView.getSelectedItem() : materialAutoCompleteTextView.getAdapter().getItem(i)), false);
                AdapterView.OnItemClickListener onItemClickListener = materialAutoCompleteTextView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // fall back to the popup's current selection
                    if (view == null || i < 0) {
                        if (!popupController.popup.isShowing()) {
                            view = null;
                        } else {
                            view = popupController.listView.getSelectedView();
                        }
                        // For example, with the popup hidden, the listener gets a null view,
                        // position -1 and id Long.MIN_VALUE.
                        i = !popupController.popup.isShowing() ? -1 : popupController.listView.getSelectedItemPosition();
                        j = !popupController.popup.isShowing() ? Long.MIN_VALUE : popupController.listView.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(popupController.listView, view, i, j);
                }
                popupController.dismiss();
                break;
        }
    }
}
