/*
 * Reads the fields of a protobuf message by tag, keeping some values and discarding others. A tag
 * is (field number << 3) | wire type, so 8, 16 and 24 are varint fields 1 to 3 that are stored.
 * Fields 4, 5 and 7 are read and dropped, field 6 is a zigzag varint, field 12 is a bytes payload,
 * and any other tag is skipped.
 */
package unnamed;

public final class TaggedMessage extends ProtoMessage3 {
   public int firstValue;
   public int secondValue;
   public int thirdValue;
   public int signedValue;
   public byte[] payload;

   @Override
   public final boolean parseUnknownField(int tag, ProtoReader reader) {
      // Every branch shown returns true after it has read or skipped the field.
      if (tag != 8) {
         if (tag != 16) {
            if (tag != 24) {
               if (tag != 32) {
                  if (tag != 42) {
                     if (tag != 48) {
                        if (tag != 56) {
                           if (tag != 98) {
                              reader.skipField(tag);
                              return true;
                           } else {
                              this.payload = reader.readBytes();
                              return true;
                           }
                        } else {
                           reader.readInt64();
                           return true;
                        }
                     } else {
                        // For example, raw 3 gives (3 >>> 1) ^ -1 = -2, and raw 4 gives 2 ^ 0 = 2.
                        int raw = reader.readRawVarint32();
                        // zigzag-decoded signed value
                        this.signedValue = raw >>> 1 ^ -(raw & 1);
                        return true;
                     }
                  } else {
                     reader.readString();
                     return true;
                  }
               } else {
                  reader.readRawVarint32();
                  return true;
               }
            } else {
               this.thirdValue = reader.readRawVarint32();
               return true;
            }
         } else {
            this.secondValue = reader.readRawVarint32();
            return true;
         }
      } else {
         this.firstValue = reader.readRawVarint32();
         return true;
      }
   }
}
