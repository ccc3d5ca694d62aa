/*
 * Immutable ValueCarrier holding one value together with the Transformer passed with it.
 */
package unnamed;

public final class PairedValue implements ValueCarrier {
   public final Object value;
   public final Transformer descriptor;

   public PairedValue(Object obj, Transformer transformer) {
      this.value = obj;
      this.descriptor = transformer;
   }
}
