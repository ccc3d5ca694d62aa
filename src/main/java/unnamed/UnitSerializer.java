/*
 * Serializes one fixed object, the Unit given to the constructor, as a structure with no elements.
 * The descriptor is built lazily by IndexedLambda in PUBLICATION mode. Concurrent first calls may
 * each build it, but only one value is kept.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class UnitSerializer implements KSerializer {
   public final Object value;
   public final List elements;
   public final Lazy descriptor = LazyKt.lazy(
      LazyThreadSafetyMode.PUBLICATION,
      new IndexedLambda(this, 9)
   );

   public UnitSerializer(Unit unit) {
      // getClass throws NullPointerException on a null argument before anything is stored.
      unit.getClass();
      this.value = unit;
      this.elements = CollectionsKt.emptyList();
   }

   @Override
   public final Object deserialize(Decoder dc) {
      SerialDescriptor desc = this.getDescriptor();
      CompositeDecoder structure = dc.beginStructure(desc);
      int idx = structure.decodeElementIndex(this.getDescriptor());
      // The decoder must report -1 at once; any element index throws ParameterException. Otherwise
      // the stored value is returned.
      if (idx != -1) {
         throw new ParameterException(ViewUtilsKt.concatInt(idx, "Unexpected index "));
      } else {
         Unit result = Unit.INSTANCE;
         structure.endStructure(desc);
         return this.value;
      }
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)this.descriptor.getValue();
   }

   @Override
   public final void serialize(Encoder ec, Object value) {
      value.getClass();
      ec.beginStructure(this.getDescriptor()).endStructure(this.getDescriptor());
   }
}
