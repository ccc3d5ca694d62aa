/*
 * Immutable wrapper around one long. Equality and hash use only packedValue, so two instances
 * holding the same long are interchangeable as map keys.
 */
package unnamed;

public final class IndirectPointerEventData {
   public final long packedValue;

   public IndirectPointerEventData(long packedValue) {
      this.packedValue = packedValue;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof IndirectPointerEventData) {
         long own = this.packedValue;
         long otherValue = ((IndirectPointerEventData)other).packedValue;
         result = own == otherValue;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      int hash = Long.hashCode(this.packedValue);
      return hash;
   }

   @Override
   public final String toString() {
      // For packedValue 42 this yields "IndirectPointerEventData(packedValue=42)".
      StringBuilder builder = new StringBuilder("IndirectPointerEventData(packedValue=");
      builder.append(this.packedValue);
      builder.append(')');
      return builder.toString();
   }
}
