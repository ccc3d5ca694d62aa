/*
 * Shared singleton PrefsStore subclass whose execute does nothing.
 */
package unnamed;

public final class EmptyTask extends PrefsStore {
   public static final EmptyTask INSTANCE = new EmptyTask();

   @Override
   public final void execute() {
   }
}
