/*
 * Singleton serializer for boolean values: deserialize reads one boolean from the Decoder,
 * serialize writes the value as a Boolean, and both report the shared primitive DESCRIPTOR.
 */
package unnamed;

public final class BooleanSerializer implements ClassHandle {
   public static final BooleanSerializer INSTANCE = new BooleanSerializer();
   public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Boolean", BooleanKind.INSTANCE);

   @Override
   public final Object deserialize(Decoder decoder) {
      return decoder.readBoolean();
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return DESCRIPTOR;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // A value that is not a Boolean fails with ClassCastException, and null fails when it is
      // unboxed.
      encoder.writeBoolean((Boolean) value);
   }
}
