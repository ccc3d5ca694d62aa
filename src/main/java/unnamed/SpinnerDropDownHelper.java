package unnamed;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * superSpinner goes to the forwarder, while show() opens the popup of spinner.
 */
public final class SpinnerDropDownHelper extends DropDownForwarder {

    public final DropdownPopup helper;

    public final AppCompatSpinner spinner;

    /**
     * Constructs a new [SpinnerDropDownHelper] object.
     *
     * @param spinner The spinner view.
     * @param superSpinner The super spinner view.
     * @param helper The dropdown helper.
     */
    public SpinnerDropDownHelper(AppCompatSpinner spinner, AppCompatSpinner superSpinner, DropdownPopup helper) {
        super(superSpinner);

    this.spinner = spinner;
    this.helper = helper;
  }

    @Override
    public final PopupShowable getDropDownHelper() {
        return this.helper;
    }

    /**
     * Opens the popup only when it is not already showing, using the spinner's text direction and
     * alignment. Always reports true.
     */
    @Override
    public final boolean show() {
        AppCompatSpinner spinner = this.spinner;

    if (!spinner.getInternalPopup().isShowing()) {
      spinner.mPopup.show(spinner.getTextDirection(), spinner.getTextAlignment());
    }

        return true;
    }
}
