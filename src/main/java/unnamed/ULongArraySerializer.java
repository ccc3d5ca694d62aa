/*
 * Serializer for ULongArray values that builds them through a growable ULongArrayBuilder.
 * toBuilder wraps an existing array, writeElement decodes one element and appends it at the
 * builder's position, and writeAll encodes the first i elements. Each element travels as a plain
 * long through an inline encoder or decoder for its index in the descriptor, so the unsigned value
 * keeps its 64-bit pattern.
 */
package unnamed;

import kotlin.ULong;
import kotlin.ULongArray;

public final class ULongArraySerializer extends ArraySerializerBase {
    public static final ULongArraySerializer INSTANCE;

    static {
        // Shared instance wired to ULongElementSerializer.INSTANCE as the element serializer
        // passed to the base.
        INSTANCE = new ULongArraySerializer(ULongElementSerializer.INSTANCE);
    }

    public ULongArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int getSize(Object obj) {
        long[] values = ((ULongArray) obj).unbox_impl();
        return ULongArray.getSize_impl(values);
    }

    @Override
    public final void writeElement(ElementDecoder decoder, int i, Object obj) {
        ULongArrayBuilder builder = (ULongArrayBuilder) obj;
        // ULong wraps the same bits: an encoded -1 reads back as 18446744073709551615.
        long element = ULong.constructor_impl(decoder.inlineDecoder(this.descriptor, i).readLong());
        ArrayBuilders.ensureDefaultCapacity(builder);
        // position++ writes at the current position and then advances it, so elements land in
        // decode order.
        ULongArray.set_k8EXiF4(builder.buffer, builder.position++, element);
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] values = ((ULongArray) obj).unbox_impl();
        ULongArrayBuilder builder = new ULongArrayBuilder();
        // The builder starts on the passed array itself, not a copy, and position is set to its
        // size so appends go after the existing elements.
        builder.buffer = values;
        builder.position = ULongArray.getSize_impl(values);
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object emptyValue() {
        // Zero-length ULongArray, boxed to match the Object return type.
        return ULongArray.box_impl(ULongArray.constructor_impl(0));
    }

    @Override
    public final void writeAll(ElementEncoder encoder, Object obj, int i) {
        long[] values = ((ULongArray) obj).unbox_impl();
        // Writes indices 0 to i-1 only; an i beyond the array's size makes the indexed read throw
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < i; index++) {
            ((StructureEncoder) encoder).inlineEncoder(this.descriptor, index).writeLong(ULongArray.get_s_VKNKU(values, index));
        }
    }
}
