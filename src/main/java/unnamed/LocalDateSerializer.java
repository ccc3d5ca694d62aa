/*
 * Converts LocalDateValue to and from text. Serialize writes toString; deserialize parses the
 * decoded string and wraps java.time parse failures. INSTANCE is the shared instance, and the
 * descriptor is a primitive one named kotlinx.datetime.LocalDate.
 */
package unnamed;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import kotlin.Lazy;

public final class LocalDateSerializer implements KSerializer {

    public static final LocalDateSerializer INSTANCE = new LocalDateSerializer();
    public static final PrimitiveSerialDescriptor descriptor = GeoUtils.primitiveDescriptor("kotlinx.datetime.LocalDate");

    @Override
    public final Object deserialize(Decoder decoder) {
        String input = decoder.decodeString();
        int formatMode = DateFormatDefaults.mode;
        Lazy isoFormat = IsoDateFormat.lazyFormat;
        LocalDateFormat format = (LocalDateFormat) isoFormat.getValue();
        // the ISO format is parsed directly with java.time
        if (format == (LocalDateFormat) isoFormat.getValue()) {
            // The input passes through DateStrings.normalizeIso before LocalDate.parse sees it.
            try {
                String text = input.toString();
                LocalDate date = LocalDate.parse(DateStrings.normalizeIso(6, text));
                return new LocalDateValue(date);
            } catch (DateTimeParseException e) {
                // DateTimeParseException is wrapped in DateParseException, so callers see that
                // type instead.
                throw new DateParseException(e);
            }
        }
        // Any other format parses through the format object itself.
        return (LocalDateValue) format.parse(input);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        LocalDateValue localDate = (LocalDateValue) value;
        // Round trips depend on toString producing text that deserialize accepts.
        encoder.encodeString(localDate.toString());
    }
}
