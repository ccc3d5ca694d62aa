/*
 * Turns a value into a saveable form, or looks up a serializer, according to a variant fixed at
 * construction. Most variants either unwrap one field or build an ArrayList of parts in a fixed
 * order. Each nested value goes through FieldRules.applyIfNonNull with its own rule and the
 * SerializerContext passed as context. Sentinel values yield Boolean.FALSE instead of a list.
 * Variant 28 and the default take context as a KClass and value as its type arguments, and resolve
 * a serializer from them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

public final class ValueConverter implements Function2 {
    /**
     * Picks the branch in invoke; any value outside 0 to 28 takes the default, nullable-serializer
     * branch.
     */
    public final int variant;

    public ValueConverter(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object context, Object value) {
        // Where context is used, it is a SerializerContext for variants 0 to 27 and a KClass
        // otherwise; value must be the type its branch casts to, or ClassCastException is thrown.
        switch(this.variant) {
            case 0:
                // Three parts in order: duration wrapped in DurationValue, offset wrapped in
                // OffsetValue, and extra stored as it is.
                Object[] styleParts = new Object[]{FieldRules.applyIfNonNull(new DurationValue(((TextStyle)value).duration), FieldRules.durationRule, (SerializerContext)context), FieldRules.applyIfNonNull(new OffsetValue(((TextStyle)value).offset), FieldRules.offsetRule, (SerializerContext)context), ((TextStyle)value).extra};
                return CollectionsKt.arrayListOf(styleParts);
            case 1:
                // Variants 1 to 5, 14 to 17, 19, 23, 24 and 26 each just return a single value
                // field.
                return ((IntValue)value).value;
            case 2:
                return ((IntPair)value).value;
            case 3:
                return ((IndexValue)value).value;
            case 4:
                return ((MarginSpec)value).value;
            case 5:
                return ((InsetSpec)value).value;
            case 6:
                SerializerContext sizeContext = (SerializerContext)context;
                LongWrapper sizeValue = (LongWrapper)value;
                boolean isUnspecified;
                // The unspecified sentinel saves as Boolean.FALSE, which cannot be mistaken for
                // the two-part list built otherwise.
                if (sizeValue != null && LongWrapper.isSame(sizeValue.packed, LongWrapper.unspecified)) {
                    isUnspecified = true;
                } else {
                    isUnspecified = false;
                }

                if (isUnspecified) {
                    return Boolean.FALSE;
                }

                // Otherwise the packed long is split into magnitude and unit type, and the unit is
                // wrapped in ByteArrayValue and saved with byteArrayRule.
                Object[] sizeParts = new Object[]{LongWrapper.magnitude(sizeValue.packed), FieldRules.applyIfNonNull(new ByteArrayValue(LongWrapper.unitType(sizeValue.packed)), FieldRules.byteArrayRule, sizeContext)};
                return CollectionsKt.arrayListOf(sizeParts);
            case 7:
                Object[] clickParts = new Object[]{((ClickSpan)value).tag, FieldRules.applyIfNonNull(((ClickSpan)value).target, FieldRules.clickTargetRule, (SerializerContext)context)};
                return CollectionsKt.arrayListOf(clickParts);
            case 8:
                // Two recognised unit values map to 0 and 1; any other value saves as
                // Boolean.FALSE.
                long unitValue = ((ByteArrayValue)value).value;
                if (ByteArrayValue.isSame(unitValue, 8589934592L)) {
                    return 0;
                }

                if (ByteArrayValue.isSame(unitValue, 4294967296L)) {
                    return 1;
                }

                return Boolean.FALSE;
            case 9:
                OffsetValue offsetValue = (OffsetValue)value;
                boolean isUnsetOffset;
                // The unset sentinel saves as Boolean.FALSE instead of a pair of floats.
                if (offsetValue != null && OffsetValue.isSame(offsetValue.packed, 9205357640488583168L)) {
                    isUnsetOffset = true;
                } else {
                    isUnsetOffset = false;
                }

                if (isUnsetOffset) {
                    return Boolean.FALSE;
                }

                // the packed long holds two float bit patterns
                Object[] offsetParts = new Object[]{Float.intBitsToFloat((int)(offsetValue.packed >> 32)), Float.intBitsToFloat((int)(offsetValue.packed & 4294967295L))};
                return CollectionsKt.arrayListOf(offsetParts);
            case 10:
                SerializerContext elementContext = (SerializerContext)context;
                ListElement element = (ListElement)value;
                Object item = element.item;
                // The item's class picks its element type, tested in this order, so an item
                // matching several classes takes the first; an unmatched item goes to
                // throwUnsupported and null is returned.
                ElementType elementType;
                if (item instanceof FrameParams) {
                    elementType = ElementType.Paragraph;
                } else if (item instanceof TextParams) {
                    elementType = ElementType.Span;
                } else if (item instanceof TtsValue) {
                    elementType = ElementType.VerbatimTts;
                } else if (item instanceof StringValue) {
                    elementType = ElementType.Url;
                } else if (item instanceof KeyValue) {
                    elementType = ElementType.Link;
                } else if (item instanceof ClickSpan) {
                    elementType = ElementType.Clickable;
                } else {
                    if (!(item instanceof PlainText)) {
                        Errors.throwUnsupported();
                        return null;
                    }

                    elementType = ElementType.String;
                }

                Object savedItem;
                // These ordinal cases must follow the declaration order of ElementType's
                // constants, or the casts below would no longer fit the item. Plain text is saved
                // as its raw text; every other kind goes through its own rule.
                switch(elementType.ordinal()) {
                    case 0:
                        savedItem = FieldRules.applyIfNonNull((FrameParams)item, FieldRules.frameParamsRule, elementContext);
                        break;
                    case 1:
                        savedItem = FieldRules.applyIfNonNull((TextParams)item, FieldRules.textParamsRule, elementContext);
                        break;
                    case 2:
                        savedItem = FieldRules.applyIfNonNull((TtsValue)item, FieldRules.ttsRule, elementContext);
                        break;
                    case 3:
                        savedItem = FieldRules.applyIfNonNull((StringValue)item, FieldRules.stringRule, elementContext);
                        break;
                    case 4:
                        savedItem = FieldRules.applyIfNonNull((KeyValue)item, FieldRules.keyRule, elementContext);
                        break;
                    case 5:
                        savedItem = FieldRules.applyIfNonNull((ClickSpan)item, FieldRules.clickSpanRule, elementContext);
                        break;
                    case 6:
                        savedItem = ((PlainText)item).text;
                        break;
                    default:
                        DebugLog.unreachable();
                        return null;
                }

                // Five parts: element type, saved item, start, end and tag; the type saved first
                // tells which rule produced the second part.
                Object[] elementParts = new Object[]{elementType, savedItem, element.start, element.end, element.tag};
                return CollectionsKt.arrayListOf(elementParts);
            case 11:
                SerializerContext localeContext = (SerializerContext)context;
                List locales = ((ShapeSpec)value).locales;
                // Each locale is saved through localeRule in list order into a list presized to
                // match; an empty list saves as an empty ArrayList.
                ArrayList savedLocales = new ArrayList(locales.size());
                int localeCount = locales.size();

                for (int index = 0; index < localeCount; index++) {
                    LocaleValue localeValue = (LocaleValue)locales.get(index);
                    savedLocales.add(FieldRules.applyIfNonNull(localeValue, FieldRules.localeRule, localeContext));
                }

                return savedLocales;
            case 12:
                // Saved as a BCP 47 language tag.
                return ((LocaleValue)value).locale.toLanguageTag();
            case 13:
                // Three parts, scale, alignMode and trimMode, each wrapped in its own value class
                // and saved with its own rule.
                Object[] gradientParts = new Object[]{FieldRules.applyIfNonNull(new FloatValue(((GradientSpec)value).scale), FieldRules.floatRule, (SerializerContext)context), FieldRules.applyIfNonNull(new ColorValue(((GradientSpec)value).alignMode), FieldRules.colorRule, (SerializerContext)context), FieldRules.applyIfNonNull(new OpacityValue(((GradientSpec)value).trimMode), FieldRules.opacityRule, (SerializerContext)context)};
                return CollectionsKt.arrayListOf(gradientParts);
            case 14:
                return ((FloatValue)value).value;
            case 15:
                return ((ColorValue)value).value;
            case 16:
                return ((OpacityValue)value).value;
            case 17:
                return ((TtsValue)value).value;
            case 18:
                SerializerContext frameContext = (SerializerContext)context;
                FrameParams frame = (FrameParams)value;
                IndentValue defaultIndent = IndentValue.none;
                GradientSpec defaultGradient = GradientSpec.defaults;
                // Nine parts in fixed order: alignment, direction, lineSize, indent, geometry,
                // gradient, spec, index and motion. Position is the only key, so reordering
                // changes the saved layout. Primitive fields are wrapped in value classes so each
                // can go through its rule.
                Object[] frameParts = new Object[]{FieldRules.applyIfNonNull(new IntValue(frame.alignment), FieldRules.intValueRule, frameContext), FieldRules.applyIfNonNull(new IntPair(frame.direction), FieldRules.intPairRule, frameContext), FieldRules.applyIfNonNull(new LongWrapper(frame.lineSize), FieldRules.longWrapperRule, frameContext), FieldRules.applyIfNonNull(frame.indent, FieldRules.indentRule, frameContext), FieldRules.applyIfNonNull(frame.geometry, BaseState.geometryRule, frameContext), FieldRules.applyIfNonNull(frame.gradient, FieldRules.gradientRule, frameContext), FieldRules.applyIfNonNull(new IntSpec(frame.spec), BaseState.intSpecRule, frameContext), FieldRules.applyIfNonNull(new IndexValue(frame.index), FieldRules.indexRule, frameContext), FieldRules.applyIfNonNull(frame.motion, BaseState.motionRule, frameContext)};
                return CollectionsKt.arrayListOf(frameParts);
            case 19:
                return ((StringValue)value).value;
            case 20:
                SerializerContext paramsContext = (SerializerContext)context;
                TextParams params = (TextParams)value;
                WeightValue defaultWeight = WeightValue.standard;
                ShapeSpec emptyShapes = ShapeSpec.empty;
                TextStyle defaultStyle = TextStyle.none;
                // Fourteen parts in fixed order. The sixth is always -1 and features is stored
                // without a rule. size and spacing share longWrapperRule, and durationSource and
                // background both use durationRule.
                Object[] paramsParts = new Object[]{FieldRules.applyIfNonNull(new DurationValue(params.durationSource.packed()), FieldRules.durationRule, paramsContext), FieldRules.applyIfNonNull(new LongWrapper(params.size), FieldRules.longWrapperRule, paramsContext), FieldRules.applyIfNonNull(params.weight, FieldRules.weightRule, paramsContext), FieldRules.applyIfNonNull(params.slant, FieldRules.slantRule, paramsContext), FieldRules.applyIfNonNull(params.synthesis, FieldRules.synthesisRule, paramsContext), -1, params.features, FieldRules.applyIfNonNull(new LongWrapper(params.spacing), FieldRules.longWrapperRule, paramsContext), FieldRules.applyIfNonNull(params.shift, FieldRules.shiftRule, paramsContext), FieldRules.applyIfNonNull(params.transform, FieldRules.transformRule, paramsContext), FieldRules.applyIfNonNull(params.shapes, FieldRules.shapeSpecRule, paramsContext), FieldRules.applyIfNonNull(new DurationValue(params.background), FieldRules.durationRule, paramsContext), FieldRules.applyIfNonNull(params.decoration, FieldRules.decorationRule, paramsContext), FieldRules.applyIfNonNull(params.style, FieldRules.textStyleRule, paramsContext)};
                return CollectionsKt.arrayListOf(paramsParts);
            case 21:
                SerializerContext bundleContext = (SerializerContext)context;
                TextBundle bundle = (TextBundle)value;
                DispatchHelper paramsRule = FieldRules.textParamsRule;
                // Four parts, primary to quaternary, all saved with the same textParamsRule.
                Object[] bundleParts = new Object[]{FieldRules.applyIfNonNull(bundle.primary, paramsRule, bundleContext), FieldRules.applyIfNonNull(bundle.secondary, paramsRule, bundleContext), FieldRules.applyIfNonNull(bundle.tertiary, paramsRule, bundleContext), FieldRules.applyIfNonNull(bundle.quaternary, paramsRule, bundleContext)};
                return CollectionsKt.arrayListOf(bundleParts);
            case 22:
                DispatchHelper defaultRule = FieldRules.defaultRule;
                // Two parts: source as it is, then width wrapped in LayoutParams.
                Object[] borderParts = new Object[]{((BorderSpec)value).source, FieldRules.applyIfNonNull(new LayoutParams(((BorderSpec)value).width), BaseState.layoutParamsRule, (SerializerContext)context)};
                return CollectionsKt.arrayListOf(borderParts);
            case 23:
                return ((LayoutParams)value).value;
            case 24:
                return ((IntSpec)value).value;
            case 25:
                // Two parts: mode wrapped in IntWrapper, then flag as it is.
                Object[] sizeSpecParts = new Object[]{FieldRules.applyIfNonNull(new IntWrapper(((SizeSpec)value).mode), BaseState.intWrapperRule, (SerializerContext)context), ((SizeSpec)value).flag};
                return CollectionsKt.arrayListOf(sizeSpecParts);
            case 26:
                return ((IntWrapper)value).value;
            case 27:
                // Saved as whatever render returns for the wrapped value.
                return ((IntWrapper2)value).value.render();
            case 28:
                KClass baseClass = (KClass)context;
                List typeArguments = (List)value;
                // These getClass calls throw NullPointerException on a null class or argument list
                // before any lookup.
                baseClass.getClass();
                typeArguments.getClass();
                // Serializers for the type arguments are collected from Ordering.module, then
                // resolved for the base class with a ListProvider over the same arguments; the
                // result is returned unwrapped.
                ArrayList serializers = FileUtils.collectSerializers(Ordering.module, typeArguments, true);
                serializers.getClass();
                return FileUtils.resolveSerializer(baseClass, serializers, new ListProvider(typeArguments, 0));
            default:
                KClass nullableBaseClass = (KClass)context;
                List nullableTypeArguments = (List)value;
                nullableBaseClass.getClass();
                nullableTypeArguments.getClass();
                // Same lookup as variant 28 except the provider is built with 1; a found
                // serializer is wrapped by HandleWrapper.wrap, and if none is found the result is
                // null.
                ArrayList nullableSerializers = FileUtils.collectSerializers(Ordering.module, nullableTypeArguments, true);
                nullableSerializers.getClass();
                ResolvedSerializer resolved = FileUtils.resolveSerializer(nullableBaseClass, nullableSerializers, new ListProvider(nullableTypeArguments, 1));
                return resolved != null ? HandleWrapper.wrap(resolved) : null;
        }
    }
}
