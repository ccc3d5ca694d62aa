/*
 * Default methods that all report zero. The plain methods return 0 and the suspend-style methods
 * return a PackedValue wrapping 0. An implementer that overrides none of them reports zero
 * everywhere.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface LongValueSource 
{
    public default Object fetchLongSuspend(long val, Continuation continuation) 
    {
        return new PackedValue(0L);
    }


    public default long computeLongFromPair(int val1, long val2, long val3) 
    {
        return 0;
    }
    

    public default Object fetchPairSuspend(long val1, long val2, Continuation continuation) 
    {
        return new PackedValue(0L);
    }


    public default long computeLong(int axis, long offset) 
    {
        return 0;
    }
}
