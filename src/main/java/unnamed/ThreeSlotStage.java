package unnamed;

/**
 * A layout operation whose execute ignores the stored ints and reads its three arguments from args
 * instead.
 */
public final class ThreeSlotStage extends BaseLayoutSpec {
    public static final ThreeSlotStage DEFAULT = new ThreeSlotStage(3, 0, 2);

    public ThreeSlotStage(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void execute(OperationArgs args, NodeApplier applier, SlotEditor slots, RememberTracker tracker,
            OperationScope scope) {
        // the three int arguments are passed on to the applier in order
        applier.move(args.getInt(0), args.getInt(1), args.getInt(2));
    }
}
