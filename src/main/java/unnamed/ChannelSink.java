/*
 * Declares the contract for a sink: whether it supports or accepts a modifier, its priority,
 * matching and availability checks, and event delivery.
 */
package unnamed;

public interface ChannelSink {
    /**
     * Every modifier is supported unless an implementation overrides this.
     */
    default boolean supports(ModifierNodeBase stateFactory) {
        return true;
    }

    boolean accepts(ModifierNodeBase stateFactory);

    int getPriority();

    void deliver(ChannelEndpoint source, long timestamp, ChannelState stateSnapshot, int eventType, boolean immediate);

    boolean matches(ChannelState stateSnapshot, ChannelEndpoint destination);

    boolean isAvailable(ChannelEndpoint context);
}
