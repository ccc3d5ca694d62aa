/*
 * Base for messages read from a ProtoReader. parseFrom reads tags until the end tag 0, offers each
 * tag to parseUnknownField and otherwise skips the field, and passes any failure to
 * Errors.throwRuntime together with the class name.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtoMessage3
{
    public void mergeFrom(ByteWriterV2 writer) {
    }

    /**
     * Closes a nested message opened by enterNestedLevel. The reader must have stopped on tag 0;
     * the depth is then lowered and the limit that enterNestedLevel returned is restored.
     */
    public static void checkLastTag(int lastTag, ProtoReader input) {
        if (input.lastTag == 0) {
            --input.recursionDepth;
            input.currentLimit=(lastTag);
            input.recomputeLimit();
        } else {
            Errors.throwRuntimeMessage("not expected tag");
        }
    }

    public boolean parseUnknownField(int tag, ProtoReader input) throws IOException{
        return false;
    }

    /**
     * Reads the nested length and narrows the reader to it, returning the previous limit for
     * checkLastTag. Nesting is refused once the depth reaches 100.
     */
    public static int enterNestedLevel(ProtoReader input) throws IOException{
        int length = input.readRawVarint32();
        if (input.recursionDepth < 100){
            int oldLimit = input.pushLimit(length);
            ++input.recursionDepth;
            return oldLimit;
        }
        Errors.throwRuntimeMessage("Protocol message had too many levels of nesting.  May be malicious.  Use CodedInputStream.setRecursionLimit() to increase the depth limit.");
        return 0;
    }

    public final ProtoMessage3 parseFrom(ProtoReader input){
        boolean done = false;

        while(!done) {
            try {
                int tag = input.readTag();
                // Because the base parseUnknownField returns false, every field is skipped. A tag
                // that skipField cannot skip ends the loop just as tag 0 does.
                if (tag != 0 && (this.parseUnknownField(tag, input) || input.skipField(tag))) {
                    continue;
                }

                done = true;
            } catch (Throwable e) {
                Errors.throwRuntime(this.getClass().getSimpleName(), e);
                return null;
            }
        }

        return this;
    }
}
