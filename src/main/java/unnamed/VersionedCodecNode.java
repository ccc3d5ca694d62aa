/*
 * Node that reports AndroidVersion.V56 and the shared codec from Defaults4, and holds a mutable
 * component state.
 */
package unnamed;

public final class VersionedCodecNode extends AbstractNode {
    public ComponentState state;

    @Override
    public final AndroidVersion getVersion() {
        return AndroidVersion.V56;
    }

    @Override
    public final MessageCodec2 getCodec() {
        return Defaults4.codec;
    }
}
