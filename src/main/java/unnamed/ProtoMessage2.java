/*
 * Base for protobuf-style messages read from a ProtoReader. readNestedMessage and finishTag
 * bracket a nested message. The first reads the message length, checks the nesting depth and
 * pushes a limit, returning the old limit. That old limit must then be passed to finishTag to
 * restore it. parseFrom reads tags until the input ends or a field cannot be handled.
 */
package unnamed;

import java.io.IOException;

public abstract class ProtoMessage2 {
    public static void finishTag(int i, ProtoReader protoReader) {
        if (protoReader.lastTag != 0) {
            Errors.throwRuntimeMessage("not expected tag");
            return;
        }
        protoReader.recursionDepth--;
        protoReader.currentLimit = i;
        protoReader.recomputeLimit();
    }

    public static int readNestedMessage(ProtoReader protoReader) throws IOException {
        int length = protoReader.readRawVarint32();
        // Nesting is limited to 100 levels. The length varint has already been consumed when this
        // check fails.
        if (protoReader.recursionDepth >= 100) {
            Errors.throwRuntimeMessage("Protocol message had too many levels of nesting.  May be malicious.  Use CodedInputStream.setRecursionLimit() to increase the depth limit.");
            return 0;
        }
        int oldLimit = protoReader.pushLimit(length);
        protoReader.recursionDepth++;
        return oldLimit;
    }

    public final ProtoMessage2 parseFrom(ProtoReader protoReader) {
        ProtoMessage2 message = this;
        boolean done = false;
        while (!done) {
            try {
                int tag = protoReader.readTag();
                // Tag 0 marks the end of input. A field that neither parseUnknownField nor
                // skipField accepts also ends the loop.
                if (tag == 0) {
                    done = true;
                } else if (!message.parseUnknownField(tag, protoReader) && !protoReader.skipField(tag)) {
                    done = true;
                }
            } catch (Throwable e) {
                Errors.throwRuntime(getClass().getSimpleName(), e);
                return null;
            }
        }
        return message;
    }

    public void mergeFrom(WireWriter protoWriter) {
    }

    public boolean parseUnknownField(int i, ProtoReader protoReader) throws IOException {
        return false;
    }
}
