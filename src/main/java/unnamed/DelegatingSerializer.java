/*
 * A singleton polymorphic serializer for DelegatedValue that forwards deserializer lookup,
 * serializer lookup and its descriptor to a SealedClassSerializer built by LazyFactory(22). The
 * sealed serializer is built on first use rather than during class initialization. In PUBLICATION
 * mode, concurrent first callers may each run the factory, but all of them get the single value
 * that is published first.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class DelegatingSerializer extends PolymorphicSerializerBase {
    public static final DelegatingSerializer instance;
    public static final Lazy lazySerializer;

    static {
        DelegatingSerializer serializer;

        serializer = new DelegatingSerializer();
        instance = serializer;
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory(22));

    }

    @Override
    public KSerializer findDeserializer(StructureDecoder decoder, String className) {
        // Each call reads the same lazily built serializer, so only the first call pays for its
        // construction.
        return ((SealedClassSerializer) lazySerializer.getValue()).findDeserializer(decoder, className);
    }

    @Override
    public KSerializer findSerializer(ValueEncoder encoder, Object value) {
        DelegatedValue typedValue = (DelegatedValue) value;
        // The cast throws ClassCastException for a value that is not a DelegatedValue, and
        // getClass() throws NullPointerException for null, both before delegation.
        typedValue.getClass();
        return ((SealedClassSerializer) lazySerializer.getValue()).findSerializer(encoder, typedValue);
    }

    @Override
    public KClass getBaseClass() {
        return Reflection.getOrCreateKotlinClass(DelegatedValue.class);
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return ((SealedClassSerializer) lazySerializer.getValue()).getDescriptor();
    }
}
