/*
 * Lets a host create action modes and be told when one starts or finishes.
 */
package unnamed;

public interface ActionModeHost {
   ActionModeBase onWindowStartingSupportActionMode(ActionModeCallback callback);

   void onSupportActionModeFinished(ActionModeBase mode);

   void onSupportActionModeStarted(ActionModeBase mode);
}
