/*
 * Contract for writing structured values. An encoder begins and ends objects, moves to child or
 * indexed elements, writes a field through its serializer, and writes each primitive kind or a
 * string. getState exposes the encoder's SatelliteData.
 */
package unnamed;

public interface Encoder {
    StructureEncoder beginObject(SerialDescriptor descriptor);
    
    void endObject();
    
    Encoder child(SerialDescriptor descriptor);
    
    void writeIndexed(SerialDescriptor descriptor, int index);
    
    void writeField(KSerializer serializer, Object value);
    
    void writeBoolean(boolean value);
    
    void writeByte(byte value);
    
    void writeShort(short value);
    
    void writeInt(int value);
    
    void writeLong(long value);
    
    void writeFloat(float value);
    
    void writeDouble(double value);
    
    void writeChar(char value);
    
    void writeString(String value);
    
    SatelliteData getState();
}
