/*
 * Callback base whose onReset does nothing unless overridden, while each subclass must implement
 * onUpdate.
 */
package unnamed;

public abstract class Callback2 {
   public void onReset() {
   }

   public abstract void onUpdate();
}
