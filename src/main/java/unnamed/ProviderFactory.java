/*
 * Creates tasks by kind and ignores the requested class. Kind 0 gives a new ToggleTask(true); any
 * other kind gives a new DefaultTask.
 */
package unnamed;

public final class ProviderFactory implements TaskFactory {
   public final int kind;

   public ProviderFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final TaskBase create(Class cls) {
      switch (this.kind) {
         case 0:
            return new ToggleTask(true);
         default:
            return new DefaultTask();
      }
   }
}
