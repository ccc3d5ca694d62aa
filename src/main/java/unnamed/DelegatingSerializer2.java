/*
 * Wraps one delegate and reports it as the only child serializer. deserialize, getDescriptor and
 * serialize all throw IllegalStateException, so childSerializers is the only usable method.
 */
package unnamed;

public final class DelegatingSerializer2 implements KSerializerLike {
    public final m41 delegate;

    public DelegatingSerializer2(m41 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final m41[] childSerializers() {
        // A new one-element array is built on each call.
        return new m41[] { this.delegate };
    }

    @Override
    public final Object deserialize(f70 decoder) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final kb2 getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final void serialize(yg0 encoder, Object value) {
        throw new IllegalStateException("unsupported");
    }
}
