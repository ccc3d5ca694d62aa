/*
 * CancellationException whose fillInStackTrace swaps in a shared trace array picked by kind
 * instead of recording the current stack.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class TrimmedCancellationException extends CancellationException {

    public final int kind;

    public TrimmedCancellationException(String str, int i) {
        super(str);
        this.kind = i;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Throwable's constructor calls this before kind is assigned, so during construction the
        // kind 0 branch always runs.
        switch (this.kind) {
            case 0:
                setStackTrace(CellUtils.emptyTrace);
                return this;
            case 1:
                setStackTrace(DrawStyle.emptyTrace);
                return this;
            default:
                setStackTrace(BaseState.emptyTrace);
                return this;
        }
    }
}
