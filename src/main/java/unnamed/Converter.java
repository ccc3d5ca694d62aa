/*
 * Declares one conversion from a FocusState to a ColorValue, and redeclares hashCode.
 */
package unnamed;

public interface Converter {
    ColorValue convert(FocusState focusState);

    @Override
    int hashCode();
}
