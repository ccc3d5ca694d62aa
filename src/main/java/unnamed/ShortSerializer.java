/*
 * Serializer singleton for Short values whose descriptor is a primitive named kotlin.Short;
 * deserialize boxes the result of decoder.B.
 */
package unnamed;

public final class ShortSerializer implements KSerializer {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final PrimitiveSerialDescriptor DESCRIPTOR =
            new PrimitiveSerialDescriptor("kotlin.Short", dy1.k);

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return Short.valueOf(decoder.B());
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Any Number is narrowed with shortValue, so out-of-range ints wrap: 40000 becomes -25536.
        encoder.encodeShort(((Number) obj).shortValue());
    }
}
