/*
 * Defines three BoundedFieldSpec presets that share one Transcoder. Each wraps a different
 * accessor singleton in its own ValueProvider. The compact preset uses 18 and the regular and
 * large presets both use 59, all with 8 as the last argument.
 */
package unnamed;

public abstract class PresetSpecs 
{
    public static final BoundedFieldSpec compactSpec;
    public static final BoundedFieldSpec regularSpec;
    public static final BoundedFieldSpec largeSpec;

    static 
    {
        Transcoder container = new Transcoder();
        ValueProvider facetProvider = new ValueProvider(CompactAccessor.INSTANCE);
        compactSpec = new BoundedFieldSpec(facetProvider, 18, container, 8);

        ValueProvider lookupProvider = new ValueProvider(RegularAccessor.INSTANCE);
        regularSpec = new BoundedFieldSpec(lookupProvider, 59, container, 8);

        ValueProvider otherProvider = new ValueProvider(LargeAccessor.INSTANCE);
        largeSpec = new BoundedFieldSpec(otherProvider, 59, container, 8);
    }
}
