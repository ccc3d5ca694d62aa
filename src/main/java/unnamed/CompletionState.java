/*
 * Holds a completion's exception, plus two shared instances made when the class loads. The
 * constructor's boolean is not stored, so both shared instances carry the same data: a null
 * exception.
 */
package unnamed;

public final class CompletionState {
    public final Throwable exception;

    public CompletionState(boolean cancelled, Throwable th) {
        this.exception = th;
    }

    public static CompletionState notCancelled;
    public static CompletionState cancelled;

    static {
        // No shared instances are kept while Owner.generateCauses is set.
        if (Owner.generateCauses) {
            notCancelled = null;
            cancelled = null;
        } else {
            notCancelled = new CompletionState(false, null);
            cancelled = new CompletionState(true, null);
        }
    }
}
