/*
 * Holds a Material split button together with its primary MaterialButton so both can be passed
 * around as one value.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialSplitButton;

public final class SplitButtonPair {
    
  public final MaterialSplitButton splitButton;
  
  public final MaterialButton primaryButton;

  public SplitButtonPair(MaterialSplitButton splitButton, MaterialButton primaryButton) {

    this.splitButton = splitButton;
    this.primaryButton = primaryButton;
  }
}
