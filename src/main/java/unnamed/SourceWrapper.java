/*
 * Subclass of ContextBoundBase that takes a BoundContext and adds no behavior.
 */
package unnamed;

public final class SourceWrapper extends ContextBoundBase {

    public SourceWrapper(BoundContext coroutineContext) {
        super(coroutineContext);
    }
}
