/*
 * Runs a Task as a CellIdentityReflection step; execute never returns normally.
 */
package unnamed;

public final class TaskRunnerWrapper extends CellIdentityReflection {
    public final Task delegate;

    public TaskRunnerWrapper(Task delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.CellIdentityReflection
    public final void execute() {
        try {
            // A StopException is thrown after perform succeeds. It and any failure from perform
            // are caught and rethrown unchanged by sneakyThrow, so checked throwables escape
            // without being declared.
            this.delegate.perform();
            throw new StopException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
