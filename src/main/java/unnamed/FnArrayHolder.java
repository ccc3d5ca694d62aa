/*
 * Exposes a handler array as a FnHandlerSource, keeping the very array passed in rather than a
 * copy.
 */
package unnamed;

public final class FnArrayHolder implements FnHandlerSource {

    public final FnHandler[] handlers;

    public FnArrayHolder(FnHandler[] handlerArray) {
        handlers = handlerArray;
    }

}
