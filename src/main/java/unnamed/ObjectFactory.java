/*
 * Zero-argument function whose invoke returns one object chosen by the id fixed at construction.
 * The choices range from holders and caches to a serial descriptor and date-time formats. Cases
 * that return an INSTANCE field hand back that shared object. Case 0 returns null, and cases 15
 * and 16 return whatever the service factory methods give. The remaining cases build a new object
 * on each call.
 */
package unnamed;

import com.dravevel.service.api.WechatService;

import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ObjectFactory implements Function0 {
    public final int id;

    public ObjectFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Case 5 fills this in; it would stay null only if the name check failed.
        BuiltSerialDescriptor descriptor = null;
        switch (this.id) {
            case 0:
                return null;
            case 1:
                return new TextShapes();
            case 2:
                return new FloatHolder(0.0f);
            case 3:
                return FormatConstants.INSTANCE;
            case 4:
                return ParseConstants.INSTANCE;
            case 5: {
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                // Builds a class descriptor named "kotlinx.datetime.TimeBased" with no type
                // parameters and one element, "nanoseconds", which uses the long descriptor and
                // has no annotations. The element count comes from the builder. The name is a
                // fixed non-blank literal, so the blank-name branch is not taken.
                if (!StringsKt.isBlank("kotlinx.datetime.TimeBased")) {
                    DescriptorBuilder builder = new DescriptorBuilder("kotlinx.datetime.TimeBased");
                    List annotations = CollectionsKt.emptyList();
                    builder.addElement("nanoseconds", LongSerializer.DESCRIPTOR, annotations);
                    descriptor = new BuiltSerialDescriptor("kotlinx.datetime.TimeBased", StructureKind.CLASS, builder.elementNames.size(), ArraysKt.toList(typeParameters), builder);
                } else {
                    Preconditions.throwIllegalArgument("Blank serial names are prohibited");
                }
                return descriptor;
            }
            case 6:
                return new StateHolder();
            // Cases 7 and 8 each build a fresh ValueCache.
            case 7:
                return new ValueCache();
            case 8:
                return new ValueCache();
            case 9: {
                // Cases 9 and 10 build offset formats through alternativeParsing, passing an array
                // of one FormatBlock and a second FormatBlock. The two cases differ only in the
                // block ids.
                FormatBuilder builder = new OffsetFormatBuilder(new FormatPartList());
                FormatBuilderDsl.alternativeParsing(builder, new Function1[]{new FormatBlock(21)}, new FormatBlock(22));
                return new OffsetFormat(builder.build());
            }
            case 10: {
                FormatBuilder builder = new OffsetFormatBuilder(new FormatPartList());
                FormatBuilderDsl.alternativeParsing(builder, new Function1[]{new FormatBlock(23)}, new FormatBlock(24));
                return new OffsetFormat(builder.build());
            }
            case 11: {
                // A sign-carrying hour field is followed directly by a minute field, both
                // zero-padded and with no separator between them.
                FormatPartList parts = new FormatPartList();
                Padding hourPadding = Padding.ZERO;
                parts.add(new SignedFormat(new FieldFormat(new OffsetHourField(hourPadding))));
                Padding minutePadding = Padding.ZERO;
                parts.add(new FieldFormat(new OffsetMinuteField(minutePadding)));
                return new OffsetFormat(new ConcatenatedFormat(parts.parts));
            }
            case 12:
                // Case 12 parses offset IDs such as "Z" or "+05:30", regardless of letter case.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
            case 13:
                // Case 13 prints hours, adding minutes and seconds only when they are nonzero,
                // with no colons, and prints "Z" for a zero offset. So +05:30 becomes "+0530" and
                // +05:00 becomes "+05".
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();
            case 14:
                // Case 14 always prints hours and minutes with no colon, and prints "+0000" for a
                // zero offset. So +05:00 becomes "+0500".
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();
            case 15:
                return WechatService.createDefault();
            case 16:
                return WechatService.createShared();
            case 17: {
                // Year, then a '-' character, then the month number.
                DateFormatBuilder dateBuilder = new DateFormatBuilder(new FormatPartList());
                DateFormatDsl.appendYear(dateBuilder);
                FormatBuilderDsl.appendChar(dateBuilder, '-');
                DateFormatDsl.appendMonthNumber(dateBuilder);
                return new LocalDateFormat(dateBuilder.build());
            }
            default:
                // Other ids give a year of 4 to 10 digits padded to 4, with a plus sign only when
                // a positive year needs more than four digits, then '-' and a two-digit month.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-').appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter();
        }
    }
}
