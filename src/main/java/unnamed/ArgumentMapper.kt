/*
 * Turns one input value into another, with the integer kind fixed at construction choosing the
 * branch that runs. Some branches rebuild a params object from a positional list: each slot goes
 * through the restore function of a converter held in ConverterRegistry or BaseState. Other
 * branches wrap a bare Int, Float or String, answer a yes/no question, or write into a ViewScope.
 * Kinds 22, 24, 25, 26 and 27 create new mappers of other kinds and hand them to
 * ScopeUtils.optionalSection, so those kinds chain into one another. Any kind not matched,
 * including negative ones, falls to the final Int-to-Float branch.
 */
package unnamed

import android.content.res.Resources
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Converts a stored value back into its object form; [kind] selects which conversion is applied.
 * In the list-based conversions a stored `false` or `null` entry stands for an absent value.
 */
class ArgumentMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * A cast that does not match the branch throws, so callers must pair each kind with the input
     * shape it expects.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val readString = obj as String
                return StringValue(readString)
            }
            1 -> {
                // The list must have at least nine entries, read by fixed index; a shorter list
                // throws IndexOutOfBoundsException.
                val list = obj as List<*>
                val obj0 = list[0]
                if (obj0 == null) {
                    throw NullPointerException()
                }
                val intValue = (ConverterRegistry.intValueConverter.restore.invoke(obj0) as IntValue).value
                val obj1 = list[1]
                if (obj1 == null) {
                    throw NullPointerException()
                }
                val intValue2 = (ConverterRegistry.intPairConverter.restore.invoke(obj1) as IntPair).value
                val obj2 = list[2]
                if (obj2 == null) {
                    throw NullPointerException()
                }
                val intValue3 = (ConverterRegistry.longValueConverter.restore.invoke(obj2) as LongValue).value
                val obj3 = list[3]
                // For optional slots, null and false both become null, and any other value goes
                // through that slot's converter.
                val shadowStyleInvoke = if (obj3 == null || obj3 == false) null else (ConverterRegistry.shadowStyleConverter.restore as Function1<Any?, Any?>).invoke(obj3) as ShadowStyle?
                val obj4 = list[4]
                val borderSpecInvoke = if (obj4 == null || obj4 == false) null else (BaseState.borderSpecConverter.restore as Function1<Any?, Any?>).invoke(obj4) as BorderSpec?
                val obj5 = list[5]
                val gradientSpecInvoke = if (obj5 == null || obj5 == false) null else (ConverterRegistry.gradientSpecConverter.restore as Function1<Any?, Any?>).invoke(obj5) as GradientSpec?
                val obj6 = list[6]
                // Slot 6 uses the optional test but is then forced with !!, so a null or false
                // there throws NullPointerException like the required slots.
                val intValue4 = (if (obj6 == null || obj6 == false) null else (BaseState.intSpecConverter.restore as Function1<Any?, Any?>).invoke(obj6) as IntSpec?)!!.value
                val obj7 = list[7]
                if (obj7 == null) {
                    throw NullPointerException()
                }
                val intValue5 = (ConverterRegistry.indexValueConverter.restore.invoke(obj7) as IndexValue).value
                val obj8 = list[8]
                return FrameParams(intValue, intValue2, intValue3, shadowStyleInvoke, borderSpecInvoke, gradientSpecInvoke, intValue4, intValue5, if (obj8 == null || obj8 == false) null else (BaseState.sizeSpecConverter.restore as Function1<Any?, Any?>).invoke(obj8) as SizeSpec?)
            }
            2 -> {
                // The list must reach index 13. Index 5 is never read, and null is passed in that
                // position of TextParams below.
                val list = obj as List<*>
                val obj9 = list[0]
                if (obj9 == null) {
                    throw NullPointerException()
                }
                // The null check comes first, so only false selects DurationValue.defaultValue;
                // any other entry must be an Int for toLongValue. Index 11 below follows the same
                // rule.
                val intValue6 = DurationValue(if (obj9 == false) DurationValue.defaultValue else ScopeUtils.toLongValue(obj9 as Int)).value
                val obj10 = list[1]
                if (obj10 == null) {
                    throw NullPointerException()
                }
                val intValue7 = (ConverterRegistry.longValueConverter.restore.invoke(obj10) as LongValue).value
                val obj11 = list[2]
                val paddingSpecInvoke = if (obj11 == null || obj11 == false) null else (ConverterRegistry.paddingSpecConverter.restore as Function1<Any?, Any?>).invoke(obj11) as PaddingSpec?
                val obj12 = list[3]
                val marginSpecInvoke = if (obj12 == null || obj12 == false) null else (ConverterRegistry.marginSpecConverter.restore as Function1<Any?, Any?>).invoke(obj12) as MarginSpec?
                val obj13 = list[4]
                val insetSpecInvoke = if (obj13 == null || obj13 == false) null else (ConverterRegistry.insetSpecConverter.restore as Function1<Any?, Any?>).invoke(obj13) as InsetSpec?
                val obj14 = list[6]
                val str = obj14 as String?
                val obj15 = list[7]
                if (obj15 == null) {
                    throw NullPointerException()
                }
                val intValue8 = (ConverterRegistry.longValueConverter.restore.invoke(obj15) as LongValue).value
                val obj16 = list[8]
                val fontSpecInvoke = if (obj16 == null || obj16 == false) null else (ConverterRegistry.fontSpecConverter.restore as Function1<Any?, Any?>).invoke(obj16) as FontSpec?
                val obj17 = list[9]
                val colorSpecInvoke = if (obj17 == null || obj17 == false) null else (ConverterRegistry.colorSpecConverter.restore as Function1<Any?, Any?>).invoke(obj17) as ColorSpec?
                val obj18 = list[10]
                val shapeSpecInvoke = if (obj18 == null || obj18 == false) null else (ConverterRegistry.shapeSpecConverter.restore as Function1<Any?, Any?>).invoke(obj18) as ShapeSpec?
                val obj19 = list[11]
                if (obj19 == null) {
                    throw NullPointerException()
                }
                val intValue9 = DurationValue(if (obj19 == false) DurationValue.defaultValue else ScopeUtils.toLongValue(obj19 as Int)).value
                val obj20 = list[12]
                val alignSpecInvoke = if (obj20 == null || obj20 == false) null else (ConverterRegistry.alignSpecConverter.restore as Function1<Any?, Any?>).invoke(obj20) as AlignSpec?
                val obj21 = list[13]
                // The sixth argument is always null, and the final number is passed unchanged.
                return TextParams(intValue6, intValue7, paddingSpecInvoke, marginSpecInvoke, insetSpecInvoke, null, str, intValue8, fontSpecInvoke, colorSpecInvoke, shapeSpecInvoke, intValue9, alignSpecInvoke, if (obj21 == null || obj21 == false) null else (ConverterRegistry.textStyleConverter.restore as Function1<Any?, Any?>).invoke(obj21) as TextStyle?, 49184)
            }
            3 -> {
                val list = obj as List<*>
                val obj22 = list[0]
                if (obj22 == null) {
                    throw NullPointerException()
                }
                // Index 0 is required and must be a Boolean; it becomes the second constructor
                // argument below, not the first.
                val flag = obj22 as Boolean
                val obj23 = list[1]
                // Index 1 goes through the optional test but is required: null, false or a null
                // restore result throws NullPointerException.
                val layoutParams = if (obj23 == null || obj23 == false) null else (BaseState.layoutParamsConverter.restore as Function1<Any?, Any?>).invoke(obj23) as LayoutParams?
                if (layoutParams == null) {
                    throw NullPointerException()
                }
                return BorderSpec(layoutParams.value, flag)
            }
            4 -> {
                return LayoutParams(obj as Int)
            }
            5 -> {
                return IntSpec(obj as Int)
            }
            6 -> {
                val list = obj as List<*>
                val obj24 = list[0]
                // Index 0 must restore to a non-null IntWrapper, and index 1 must be a non-null
                // Boolean, or NullPointerException is thrown.
                val intWrapper = if (obj24 == null || obj24 == false) null else (BaseState.intWrapperConverter.restore as Function1<Any?, Any?>).invoke(obj24) as IntWrapper?
                if (intWrapper == null) {
                    throw NullPointerException()
                }
                val i2 = intWrapper.value
                val obj25 = list[1]
                if (obj25 == null) {
                    throw NullPointerException()
                }
                return SizeSpec(i2, obj25 as Boolean)
            }
            7 -> {
                return IntWrapper(obj as Int)
            }
            8 -> {
                return IntWrapper2(obj as Int)
            }
            9 -> {
                // Yields true for a null input, and false only when the value is 2.
                val stateValue = obj as StateValue?
                return stateValue == null || stateValue.value != 2
            }
            10 -> {
                val type = obj as KType
                val classifier = type.classifier
                // Class types print as their quoted simple name, and other classifiers print the
                // whole type, e.g. a type of class String gives 'String'.
                return if (classifier is KClass<*>) "'" + classifier.simpleName + "'" else "'" + type + "'"
            }
            11 -> {
                val kClass = obj as KClass<*>
                // A registered handle wins. An unregistered interface gets a new InterfaceHandle,
                // and any other class gives null.
                val classHandle = FileStore.lookupHandle(kClass)
                if (classHandle == null) {
                    return if (kClass.java.isInterface) InterfaceHandle(kClass) else null
                }
                return classHandle
            }
            12 -> {
                val kClass = obj as KClass<*>
                var classHandle: ClassHandle? = FileStore.lookupHandle(kClass)
                if (classHandle == null) {
                    classHandle = if (kClass.java.isInterface) InterfaceHandle(kClass) else null
                }
                // Uses the same lookup and interface fallback as kind 11, but returns the handle
                // wrapped by HandleAdapters, or null.
                return if (classHandle != null) HandleAdapters.wrap(classHandle) else null
            }
            13 -> {
                // Kinds 13 and 14 ignore their input and do nothing.
                return Unit
            }
            14 -> {
                return Unit
            }
            15 -> {
                (obj as PropertyOwner).set(PropertyKeys.flagKey, true)
                return Unit
            }
            16 -> {
                // Masks uiMode with the night-mode bits (Configuration.UI_MODE_NIGHT_MASK) and
                // returns true when they equal night-mode yes.
                return ((obj as Resources).configuration.uiMode and 48) == 32
            }
            17 -> {
                // Always true, whatever the input.
                return true
            }
            18 -> {
                val pair = obj as Pair<*, *>
                // Pair("a", "b") gives "a=b", and Pair("a", null) gives "a". A null first with a
                // non-null second gives "null=b" by string concatenation.
                val first = pair.first as String?
                return if (pair.second != null) first + "=" + pair.second else first
            }
            19 -> {
                val viewScope = obj as ViewScope
                // Writes the ':' separator before the second field. Kind 20 writes the second
                // field with no separator.
                ScopeUtils.appendChar(viewScope, ':')
                ViewScope.appendSecond(viewScope)
                return Unit
            }
            20 -> {
                val viewScope = obj as ViewScope
                ViewScope.appendSecond(viewScope)
                return Unit
            }
            21 -> {
                // The scope must also be a ScopeHost, or the cast throws. Kinds 21 and 23 behave
                // the same way.
                val viewScope = obj as ViewScope
                (viewScope as ScopeHost).getScope().add(ScopeEvent("z"))
                return Unit
            }
            22 -> {
                // Kinds 22 and 24 differ only in the inner builder: 25 is the colon-separated
                // form, and 26 the form with no separators.
                ScopeUtils.optionalSection(obj as ViewScope, "Z", ArgumentMapper(25))
                return Unit
            }
            23 -> {
                val viewScope = obj as ViewScope
                (viewScope as ScopeHost).getScope().add(ScopeEvent("z"))
                return Unit
            }
            24 -> {
                ScopeUtils.optionalSection(obj as ViewScope, "Z", ArgumentMapper(26))
                return Unit
            }
            25 -> {
                // Traced from kind 22, the output is hour ':' minute, then an optional section
                // from kind 19 that adds ':' and second.
                val viewScope = obj as ViewScope
                ViewScope.appendHour(viewScope)
                ScopeUtils.appendChar(viewScope, ':')
                ViewScope.appendMinute(viewScope)
                ScopeUtils.optionalSection(viewScope, "", ArgumentMapper(19))
                return Unit
            }
            26 -> {
                val viewScope2 = obj as ViewScope
                // The compact chain is hour, then optional minute (kind 27), then optional second
                // inside it (kind 20). No separator is written, and seconds only nest inside the
                // minute section.
                ViewScope.appendHour(viewScope2)
                ScopeUtils.optionalSection(viewScope2, "", ArgumentMapper(27))
                return Unit
            }
            27 -> {
                val viewScope3 = obj as ViewScope
                // Nesting kind 20 inside this section means seconds can only follow minutes.
                ViewScope.appendMinute(viewScope3)
                ScopeUtils.optionalSection(viewScope3, "", ArgumentMapper(20))
                return Unit
            }
            28 -> {
                // The input must be a Float; only this kind takes a Float directly.
                return FloatValue(obj as Float)
            }
            else -> {
                // Every other kind expects an Int, widened to Float, so 3 becomes 3.0f. A non-Int
                // input throws ClassCastException.
                return FloatValue((obj as Int).toFloat())
            }
        }
    }
}
