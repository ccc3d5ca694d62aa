/*
 * A dependency node that resolves once to an integer value and then notifies its dependents. Its
 * axis state is fixed in the constructor from the owner's type.
 */
package unnamed;

import java.util.Iterator;

public class DimensionDependency extends DependencyNode {
   public int sizeHint;

   public DimensionDependency(DependencyOwner owner) {
      super(owner);
      DimensionType type;
      // Any owner that is not a HorizontalOwner gets the vertical state.
      if (owner instanceof HorizontalOwner) {
         type = DimensionType.HORIZONTAL_DIMENSION;
      } else {
         type = DimensionType.VERTICAL_DIMENSION;
      }

      this.state = type;
   }

   @Override
   public final void resolve(int value) {
      // Only the first call takes effect while resolved stays true, so later values are ignored
      // and dependents are not notified a second time.
      if (!this.resolved) {
         this.resolved = true;
         this.value = value;
         Iterator iterator = this.dependents.iterator();

         while(iterator.hasNext()) {
            // Each dependent must implement Chainable, or the cast throws ClassCastException; each
            // one is passed to its own chain method.
            Chainable dependent = (Chainable)iterator.next();
            dependent.chain(dependent);
         }

      }
   }
}
