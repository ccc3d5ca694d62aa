/*
 * Contract for a handler that runs a request against a receiver slot, accepts a result and can be
 * cancelled.
 */
package unnamed;

public interface RequestHandler {
    void cancel();

    RequestResult execute(ReceiverSlot receiverSlot, Object obj);

    void onResult(Object obj);
}
