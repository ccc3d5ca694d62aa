/*
 * A Function0 whose invoke returns the default value selected by the kind passed to its
 * constructor. Some kinds build a fresh object on every call, such as lists, maps, state holders
 * or a random UUID. Others return shared singletons or serializers, several assemble date or time
 * format patterns through builders, and one builds a serial descriptor. Kinds 16 and 18 throw
 * instead of returning, and any kind outside 0 to 28 yields a new IntWrapper2(0).
 */
package unnamed;

import com.dravevel.service.NoticeService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class DefaultValueFactory implements Function0 {

    /**
     * Selects the branch taken by invoke; it is fixed at construction, so one instance always
     * produces the same kind of value.
     */
    public final int kind;

    public DefaultValueFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DescriptorImpl descriptor = null;
        switch (this.kind) {
            // Kinds 0 to 4 allocate a new object on every call, so no two invocations return the
            // same instance.
            case 0:
                return new AssistManager();
            case 1:
                return new Attributes();
            case 2:
                return new ArrayList();
            case 3:
                return new ArrayList();
            case 4:
                return new LinkedHashMap();
            case 5: {
                LocalKey local = IndicationLocals.LOCAL;
                return DefaultIndication.INSTANCE;
            }
            case 6:
                return null;
            case 7:
                return new DpValue(48.0F);
            case 8:
                return NamedValueSerializer.INSTANCE;
            case 9:
                return DateSerializer.INSTANCE;
            case 10:
                return TimeSerializer.INSTANCE;
            case 11:
                return DateTimeSerializer.INSTANCE;
            case 12:
                return InstantSerializer.INSTANCE;
            case 13: {
                // The builder calls run in the order year, '-', month, '-', day of month; kind 14
                // makes the same calls without the separators.
                DateBuilder builder = new DateBuilder(new FormatParts());
                DateFields.year(builder);
                PathBy.appendChar(builder, '-');
                DateFields.month(builder);
                PathBy.appendChar(builder, '-');
                DayFields.dayOfMonth(builder);
                Unit unit = Unit.INSTANCE;
                return new DatePattern(builder.build());
            }
            case 14: {
                DateBuilder builder = new DateBuilder(new FormatParts());
                DateFields.year(builder);
                DateFields.month(builder);
                DayFields.dayOfMonth(builder);
                Unit unit = Unit.INSTANCE;
                return new DatePattern(builder.build());
            }
            case 15: {
                FormatParts parts;
                // parts is both wrapped by the builder and appended to directly: the date
                // pattern's structure is added first, then PathBy.column is applied to the
                // builder, then the time pattern's structure is added.
                DataFrameBuilder builder = new DateTimeBuilder(parts = new FormatParts());
                FormatSpec value = (FormatSpec) Singletons.primaryLazy.getValue();
                // getClass() on each lazily produced value throws NullPointerException if that
                // value is null, before its structure is appended.
                value.getClass();
                parts.add(((DatePattern) value).structure);
                PathBy.column(builder, new Function1[]{new IndexedFunction(13)}, new IndexedFunction(14));
                TimePattern value1 = (TimePattern) SharedHolders.lazyHelper.getValue();
                value1.getClass();
                parts.add(value1.structure);
                Unit unit = Unit.INSTANCE;
                return new ScopedEntry(builder.build());
            }
            case 16:
                // Kinds 16 and 18 have no usable default: invoking them always throws
                // IllegalStateException naming the missing composition local.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 17: {
                LocalKey local = LifecycleLocals.LOCAL;
                return AssistManager.SHARED;
            }
            case 18:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 19: {
                // Hour, ':' and minute are added in that order, followed by a column built from
                // IndexedFunction 15 and 16.
                TimeBuilder builder2 = new TimeBuilder(new FormatParts());
                TimeFields.hour(builder2);
                PathBy.appendChar(builder2, ':');
                TimeFields.minute(builder2);
                PathBy.column(builder2, new Function1[]{new IndexedFunction(15)}, new IndexedFunction(16));
                Unit unit = Unit.INSTANCE;
                return new TimePattern(builder2.build());
            }
            case 20:
                return Boolean.FALSE;
            case 21:
                return DefaultState.INSTANCE;
            case 22:
                // Each call yields a newly generated random UUID.
                return UUID.randomUUID();
            case 23: {
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                // The name is a non-blank literal, so this branch is always taken; the descriptor
                // gets a single element, months, of IntDescriptor.DESCRIPTOR with an empty list
                // and no type parameters.
                if (!StringsKt.isBlank("kotlinx.datetime.MonthBased")) {
                    DescriptorBuilder builder3 = new DescriptorBuilder("kotlinx.datetime.MonthBased");
                    List list = CollectionsKt.emptyList();
                    IntDescriptor intDescriptor = IntDescriptor.INSTANCE;
                    builder3.element("months", IntDescriptor.DESCRIPTOR, list);
                    Unit unit = Unit.INSTANCE;
                    descriptor = new DescriptorImpl("kotlinx.datetime.MonthBased", ViewTokens.PRIMARY, builder3.names.size(), ArraysKt.toList(typeParameters), builder3);
                } else {
                    ErrorUtil.illegalArgument("Blank serial names are prohibited");
                }
                return descriptor;
            }
            case 24:
                return NoticeService.notificationManager();
            case 25:
                return new StateHolder();
            case 26:
                return EmptyConfig.INSTANCE;
            case 27:
                return new ValueBox();
            case 28:
                // Kinds 6 and 28 both return null.
                return null;
            default:
                return new IntWrapper2(0);
        }
    }
}
