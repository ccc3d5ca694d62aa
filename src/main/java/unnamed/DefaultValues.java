package unnamed;

public abstract class DefaultValues {
    /**
     * A compile-time constant is inlined where it is read, so reading it does not run the static
     * block.
     */
    public static final int DEFAULT_VALUE = 0;

    static {
        // Initializes the enum together with this class
        ShapeKeys shape = ShapeKeys.CornerFull;
    }
}
