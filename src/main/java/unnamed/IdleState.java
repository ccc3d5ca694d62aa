/*
 * Singleton state whose only behaviour is printing "Idle()".
 */
package unnamed;

public final class IdleState extends StringUtils {
   public static final IdleState INSTANCE = new IdleState();

   @Override
   public final String toString() {
      return "Idle()";
   }
}
