/*
 * Serializer for JSON literal values that works through a JSON decoder or encoder. Decoding reads
 * a whole JSON element and accepts it only if it is a literal. Encoding writes string literals as
 * strings. Unquoted content is given the first type that parses, in fixed order: long, unsigned
 * long, double, strict boolean, then plain string.
 */
package unnamed;

import kotlin.ULong;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlin.text.UStringsKt;

public final class JsonLiteralSerializer implements KSerializer {
    public static final JsonLiteralSerializer INSTANCE = new JsonLiteralSerializer();
    public static final PrimitiveSerialDescriptor descriptor = LogWriter.primitiveDescriptor("kotlinx.serialization.json.JsonLiteral");

    @Override
    public final Object deserialize(Decoder decoder) {
        JsonDecoder jsonDecoder = AbstractDelegate.asJsonDecoder(decoder);
        ParsedVersionBase element = jsonDecoder.decodeJsonElement();
        if(element instanceof JsonLiteral) {
            return (JsonLiteral)element;
        }
        // The message names the element's Kotlin class. With prettyPrint on, a formatted rendering
        // of the element is also passed in.
        StringBuilder builder = new StringBuilder();
        builder.append("Unexpected JSON element, expected JsonLiteral, had ");
        builder.append(Reflection.getOrCreateKotlinClass(element.getClass()));
        String s = builder.toString();
        String s1 = jsonDecoder.getJson().configuration.prettyPrint ? CellIdentityReflection.formatJson(-1, element.toString()).toString() : null;
        throw new DetailedException(CellIdentityReflection.decodingMessage(s, null, null, -1, s1));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return JsonLiteralSerializer.descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        JsonLiteral literal = (JsonLiteral)value;
        AbstractDelegate.asJsonEncoder(encoder);
        if(literal.isString) {
            encoder.encodeString(literal.content);
            return;
        }
        String s = literal.content;
        // Order matters: "5" becomes a long and never a double, while "1e3" fails both integer
        // parses and becomes a double.
        Long longValue = StringsKt.toLongOrNull(s);
        if(longValue != null) {
            encoder.encodeLong(longValue.longValue());
            return;
        }
        // Content above Long.MAX_VALUE, such as "18446744073709551615", parses only as an unsigned
        // long. It is written through the inline ULong descriptor as its raw 64-bit pattern.
        ULong ulongValue = UStringsKt.toULongOrNull(s);
        if(ulongValue != null) {
            long unboxed = ulongValue.unbox_impl();
            ULong.Companion.getClass();
            encoder.encodeInline(ULongSerializer.descriptor).encodeLong(unboxed);
            return;
        }
        Double doubleValue = StringsKt.toDoubleOrNull(s);
        if(doubleValue != null) {
            encoder.encodeDouble(doubleValue.doubleValue());
            return;
        }
        // Strict parsing accepts only lowercase true and false; anything left over, such as "abc",
        // is written as a string.
        Boolean booleanValue = StringsKt.toBooleanStrictOrNull(s);
        if(booleanValue != null) {
            encoder.encodeBoolean(booleanValue.booleanValue());
            return;
        }
        encoder.encodeString(s);
    }
}
