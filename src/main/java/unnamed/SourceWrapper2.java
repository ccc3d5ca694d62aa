package unnamed;

/**
 * Adds nothing to WrapperBase except holding one SourceNode.
 */
public final class SourceWrapper2 extends WrapperBase {
    public final SourceNode source;

    /**
     * Constructs a new [SourceWrapper2] object.
     *
     * @param source The source to wrap.
     */
    public SourceWrapper2(SourceNode source) {
        this.source = source;
    }
}
