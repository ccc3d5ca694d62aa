/*
 * Callback for a change to one item, reported with three integer values.
 */
package unnamed;

public interface ChangeListener {
   void onChanged(Object item, int first, int second, int third);
}
