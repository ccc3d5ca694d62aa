/*
 * Contract for turning a value into encoder calls and back from a decoder, with a descriptor that
 * describes the serial form.
 */
package unnamed;

public interface KSerializer {
    Object deserialize(Decoder decoder);

    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, Object value);
}
