/*
 * Three helpers that each add one spacing item with SpaceKind.ZERO to a builder; they differ only
 * in wrapping it in a space, delay or offset element. The scope must be a SpacingBuilder, or the
 * cast throws, and a null scope fails at getClass.
 */
package unnamed;

public interface ZeroSetter extends SpacingScope {
    static void setZeroDuration(ZeroSetter zeroSetter) {
        SpaceKind spaceKind = SpaceKind.ZERO;
        SpacingBuilder builder = (SpacingBuilder) zeroSetter;
        builder.getClass();
        builder.add(new SpacingItem(new SpaceElement(spaceKind)));
    }

    static void setZeroDelay(ZeroSetter zeroSetter) {
        SpaceKind spaceKind = SpaceKind.ZERO;
        SpacingBuilder builder = (SpacingBuilder) zeroSetter;
        builder.getClass();
        builder.add(new SpacingItem(new DelayElement(spaceKind)));
    }

    static void setZeroOffset(ZeroSetter zeroSetter) {
        SpaceKind spaceKind = SpaceKind.ZERO;
        SpacingBuilder builder = (SpacingBuilder) zeroSetter;
        builder.getClass();
        builder.add(new SpacingItem(new OffsetElement(spaceKind)));
    }
}
