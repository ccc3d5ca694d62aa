/*
 * Encodes a DurationInDays as a one-element structure whose element 0 is its int day count, and
 * decodes it back, failing when that element is absent. The descriptor is built lazily and shared
 * by both directions.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

public final class DaysSerializer implements KSerializer {
    public static final DaysSerializer INSTANCE = new DaysSerializer();
    /**
     * PUBLICATION mode lets racing threads each build a descriptor but publishes only one value
     * for all later reads.
     */
    public static final Lazy descriptorLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DescriptorFactory(23));

    @Override
    public final SerialDescriptor getDescriptor() {
        return (SerialDescriptor) descriptorLazy.getValue();
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        DurationInDays value = (DurationInDays) obj;
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        CompositeEncoderImpl encoderImpl = (CompositeEncoderImpl) beginStructure;
        encoderImpl.encodeIntElement(INSTANCE.getDescriptor(), 0, value.days);
        encoderImpl.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {

        int i = 0;

        SerialDescriptor fDescriptor = getDescriptor();
        ValueProvider beginStructure = decoder.beginStructure(fDescriptor);
        boolean done = false;
        boolean z = false;

        while (!done) {
            // Elements may arrive in any order or be absent; -1 marks the end of the structure.
            int decodeElementIndex = beginStructure.decodeElementIndex(INSTANCE.getDescriptor());

            if (decodeElementIndex == -1) {
                done = true;
            }

            else if (decodeElementIndex == 0) {
                i = beginStructure.decodeIntElement(INSTANCE.getDescriptor(), 0);
                z = true;
            }
            else {
                // Any index other than 0 or -1 is rejected.
                DrawStyle.throwInvalidIndex(decodeElementIndex);
                throw null;
            }
        }
        Unit unit = Unit.INSTANCE;
        beginStructure.endStructure(fDescriptor);
        // z records whether element 0 was seen, so an encoded 0 days still succeeds while a
        // missing field throws.
        if (z) {
            return new DurationInDays(i);
        }
        throw new MissingFieldException("days", getDescriptor().getSerialName());
    }

}
