/*
 * Holds a field specification built from a ValueProvider. The constructor captures the provider,
 * the provider's name and an optional default value. The overridden getters return these unchanged
 * and report no transcoder.
 */
package unnamed;

public final class AccessorField extends FieldSpec 
{
    public final ValueProvider provider;
    public final String name;
    public final Object value;


    public AccessorField(ValueProvider provider, LoadResult value, int flags) 
    {
        super();
        String name = provider.name;
        // A null provider name throws a NullPointerException here, so no AccessorField exists
        // without a name.
        name.getClass();
        // Bit 4 drops the supplied default value
        LoadResult defaultValue = (flags & 4) != 0 ? null : value;
        this.provider = provider;
        this.name = name;
        this.value = defaultValue;
    }


    @Override
    public final ValueProvider getAccessor() 
    {
        return this.provider;
    }


    @Override
    public final Object getDefaultValue() 
    {
        return this.value;
    }


    @Override
    public final String getName() 
    {
        return this.name;
    }


    @Override
    public final Transcoder getTranscoder() 
    {
        return null;
    }
}
