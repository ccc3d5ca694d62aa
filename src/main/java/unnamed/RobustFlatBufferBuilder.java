/*
 * Wraps a FlatBuilder so that a string which fails to encode is replaced by an empty string
 * instead of propagating the error. Mode 0 does this silently; any other mode also logs the text
 * and the error.
 */
package unnamed;

import com.loc.FlatBuilder;

import java.nio.ByteBuffer;

public final class RobustFlatBufferBuilder
        extends FlatBuilder
{
    public RobustFlatBufferBuilder(final int i, ByteBuffer bb)
    {
        super(bb);
        this.mode = i;
    }

    @Override
    public final int createString(final CharSequence charSequence) {
        switch (this.mode) {
            case 0: {
                try {
                    return super.createString(charSequence);
                }
                catch (Throwable th) {
                    // If encoding the empty string also throws, that error propagates.
                    return super.createString("");
                }
            }
            default: {
                try {
                    return super.createString(charSequence);
                }
                catch (Throwable th) {
                    // A null input is logged as the text null.
                    Logger2.logWarning("RobustFlatBufferBuilder", charSequence == null ? "null" : charSequence.toString(), th);
                    return super.createString("");
                }
            }
        }
    }

    public final int mode;
}
