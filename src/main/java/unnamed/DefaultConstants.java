/*
 * Holds one shared integer constant, zero, set in the static initializer.
 */
package unnamed;

public abstract class DefaultConstants {
   public static final int DEFAULT_INDEX;

   static {
      DEFAULT_INDEX = 0;
      new ObjectIdentityMap(0);
   }
}
