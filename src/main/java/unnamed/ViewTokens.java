/*
 * Four shared ViewTokens instances, each constructed with the same value 21 passed on to
 * AbstractDelegate.
 */
package unnamed;

public final class ViewTokens extends AbstractDelegate {

    public static final ViewTokens PRIMARY = new ViewTokens(21);

    public static final ViewTokens SECONDARY = new ViewTokens(21);

    public static final ViewTokens TERTIARY = new ViewTokens(21);

    public static final ViewTokens QUATERNARY = new ViewTokens(21);

    public ViewTokens(int kind) {
        super(kind);
    }
}
