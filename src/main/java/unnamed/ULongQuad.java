/*
 * An immutable holder of four longs compared as Kotlin unsigned longs. equals and hashCode both
 * cover all four values in order.
 */
package unnamed;

import kotlin.ULong;

public final class ULongQuad 
{
    public final long firstValue;
    public final long secondValue;
    public final long thirdValue;
    public final long fourthValue;


    public ULongQuad(long val1, long val2, long val3, long val4) 
    {
        this.firstValue = val1;
        this.secondValue = val2;
        this.thirdValue = val3;
        this.fourthValue = val4;
    }


    @Override
    public final boolean equals(Object other) 
    {
        if (this == other) 
        {
            return true;
        }
        
        if (other == null || !(other instanceof ULongQuad)) 
        {
            return false;
        }
        
        ULongQuad quad = (ULongQuad)other;
        long firstB = quad.firstValue;
        int i = DurationValue.stableFlags;
        long firstA = this.firstValue;
        // The values are compared first to fourth, and the first mismatch returns false.
        if (!ULong.equals_impl0(firstA, firstB)) 
        {
            return false;
        }
        else if (!ULong.equals_impl0(this.secondValue, quad.secondValue)) 
        {
            return false;
        }
        else if (!ULong.equals_impl0(this.thirdValue, quad.thirdValue)) 
        {
            return false;
        }
        else if (!ULong.equals_impl0(this.fourthValue, quad.fourthValue)) 
        {
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() 
    {
        int i = DurationValue.stableFlags;
        // Computes ((h1 * 31 + h2) * 31 + h3) * 31 + h4 over the per-value hashes, with int
        // overflow wrapping. For example, hashes 1, 2, 3 and 4 give 31810.
        return ULong.hashCode_impl(this.fourthValue) + (ULong.hashCode_impl(this.thirdValue) + (ULong.hashCode_impl(this.secondValue) + ULong.hashCode_impl(this.firstValue) * 31) * 31) * 31;
    }
}
