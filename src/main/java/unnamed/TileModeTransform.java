/*
 * Node transform with a shared DEFAULT built from (0, 1, 1), whose apply reads a ReceiverSlot at
 * index 0 of the measure context and looks it up in the layout scope's slot map.
 */
package unnamed;

public final class TileModeTransform extends NodeTransform {
    public static final TileModeTransform DEFAULT = new TileModeTransform(0, 1, 1);

    @Override
    public final void apply(MeasureContext measureContext, Layouter layouter, LayoutNodeState passDelegate, LayoutScope layoutScope, LayoutConstraints constraints) {
        ReceiverSlot receiverSlot = (ReceiverSlot) measureContext.get(0);
        SlotMap slotMap = layoutScope.slotMap;
        // A null slotMap gives null instead of a lookup.
        AbstractEventSource abstractEventSource = slotMap != null ? (AbstractEventSource) slotMap.get(receiverSlot) : null;
    }

    public TileModeTransform(int first, int second, int third) {
        super(first, second, third);
    }
}
