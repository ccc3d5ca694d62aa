/*
 * Singleton polymorphic serializer for PayloadValue. It builds its real DelegateSerializer on
 * first use and forwards lookup and descriptor calls to it.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class LazySerializerProvider extends PolymorphicSerializerBase {
    public static final LazySerializerProvider instance = new LazySerializerProvider();
    /**
     * PUBLICATION mode lets racing threads each run the initializer, but all of them then see the
     * first value stored.
     */
    public static final Lazy delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new FallbackProvider(21));

    @Override
    public ResolvedSerializer findSerializer(ValueDecoder type, String errorTranslation) {
        return ((DelegateSerializer) delegate.getValue()).findSerializer(type, errorTranslation);
    }

    @Override
    public ResolvedSerializer serializerForValue(ValueEncoder encoder, Object value) {
        // A value that is not a PayloadValue fails here with ClassCastException before the
        // delegate is reached.
        PayloadValue payload = (PayloadValue) value;
        return ((DelegateSerializer) delegate.getValue()).serializerForValue(encoder, payload);
    }

    @Override
    public KClass getValueClass() {
        return Reflection.getOrCreateKotlinClass(PayloadValue.class);
    }

    @Override
    public SchemaDescriptor getDescriptor() {
        return ((DelegateSerializer) delegate.getValue()).getDescriptor();
    }
}
