/*
 * Singleton serializer that writes and reads a value as a float through the encoder and decoder,
 * and is described as "kotlin.Float".
 */
package unnamed;

public final class FloatSerializer implements KSerializer {
   public static final FloatSerializer INSTANCE = new FloatSerializer();
   public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor(
      "kotlin.Float", dy1.h
   );

   @Override
   public final Object deserialize(Decoder dc) {
      return dc.decodeFloat();
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder ec, Object value) {
      // Any Number is accepted and narrowed, so a Double 1.5 encodes as 1.5f. A non-Number throws
      // ClassCastException.
      float n = ((Number)value).floatValue();
      ec.encodeFloat(n);
   }
}
