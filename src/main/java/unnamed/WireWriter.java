/*
 * Encodes protocol-buffer wire format into an in-memory byte stream. Each field starts with a
 * varint tag that combines the field number and the wire type. It is followed by either a varint
 * value, or a varint length and then the raw bytes. A nested message is first written into a
 * separate WireWriter so that its byte length is known before the length prefix. Strings are
 * encoded to UTF-8 by hand into a worst-case buffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class WireWriter {

    /**
     * Collects every byte written so far; toByteArray on this stream gives the encoded message.
     */
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    static {
        Charset.forName("UTF-8");
    }

    public final void writeMessage(int fieldNumber, ProtoMessage2 nestedMsg) {
        writeTag(fieldNumber, 2);
        WireWriter writer = new WireWriter(); // Recursively serialize submessage
        try {
            nestedMsg.writeTo(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = writer.buffer.toByteArray();
        // The length prefix is a varint, so a 300-byte submessage is preceded by 0xAC 0x02.
        writeVarint32(bytes.length);
        buffer.write(bytes, 0, bytes.length);
    }

    public final void writeString(int fieldNumber, String str) {
        writeTag(fieldNumber, 2);

        int utf16Length = str.length();
        // One UTF-16 char needs at most three UTF-8 bytes, and a surrogate pair (two chars) needs
        // four, so three bytes per char bounds the whole string.
        int maxUtf8Size = utf16Length * 3;
        byte[] encoded = new byte[maxUtf8Size];
        int utf8Length = 0;

        // 1. ASCII (1-byte) fast path
        int i = 0;
        for (; i < utf16Length && i < maxUtf8Size; i++) {
            char c = str.charAt(i);
            if (c < 0x80) {
                encoded[i] = (byte) c;
            } else {
                break;
            }
        }
        // Each ASCII char takes one byte, so the byte count so far equals the number of chars
        // consumed.
        utf8Length = i;
        // 2. Slow path for remaining chars
        if (i != utf16Length) {
            for (; i < utf16Length; i++) {
                char c = str.charAt(i);
                if (c < 0x80 && utf8Length < maxUtf8Size) {
                    encoded[utf8Length++] = (byte) c;
                } else if (c < 0x00000800 && utf8Length <= maxUtf8Size - 2) {
                    encoded[utf8Length++] = (byte) (0x000003C0 | (c >>> 6));
                    encoded[utf8Length++] = (byte) (0x00000080 | (0x0000003F & c));
                } else if (!Character.isSurrogate(c) && utf8Length <= maxUtf8Size - 3) {
                    // Three-byte UTF-8
                    encoded[utf8Length++] = (byte) (0x000001E0 | (c >>> 12));
                    // For example, '€' (U+20AC) becomes 0xE2 0x82 0xAC.
                    encoded[utf8Length++] = (byte) (0x00000080 | (0x0000003F & (c >>> 6)));
                    encoded[utf8Length++] = (byte) (0x00000080 | (0x0000003F & c));
                } else if (utf8Length <= maxUtf8Size - 4) {
                    // Four-byte UTF-8
                    char c2 = 0;
                    // The pre-increment of i consumes the low surrogate. For example, D83D DE00
                    // gives code point U+1F600, which becomes 0xF0 0x9F 0x98 0x80.
                    if (i + 1 != str.length() && Character.isSurrogatePair(c, c2 = str.charAt(++i))) {
                        int codepoint = Character.toCodePoint(c, c2);
                        encoded[utf8Length++] = (byte) (0x000000F0 | (codepoint >>> 18));
                        encoded[utf8Length++] = (byte) (0x00000080 | (0x0000003F & (codepoint >>> 12)));
                        encoded[utf8Length++] = (byte) (0x00000080 | (0x0000003F & (codepoint >>> 6)));
                        encoded[utf8Length++] = (byte) (0x00000080 | (0x0000003F & codepoint));
                        continue;
                    } else {
                        // A lone or misordered surrogate stops the encoding here. The tag has
                        // already been written, but no length or bytes follow it.
                        Errors.throwRuntimeMessage("utf16Length");
                        return;
                    }
                } else {
                    // Reached only when the buffer has too little room left for the current
                    // character's encoding.
                    if (Character.isSurrogate(c)) {
                        if (i + 1 == str.length() || !Character.isSurrogatePair(c, str.charAt(i + 1))) {
                            Errors.throwRuntimeMessage("utf16Length");
                            return;
                        }
                    }
                    Errors.throwIndexOutOfBounds(c, utf8Length);
                    return;
                }
            }
        }
        // Write length-prefixed UTF-8 bytes
        writeVarint32(utf8Length);
        // Copies only the bytes actually used, not the whole worst-case buffer.
        buffer.write(encoded, 0, utf8Length);
    }

    // --- Raw writes ---
    public final void writeVarint64(long value) {
        while (true) {
            // For example, 300 gives 0xAC (its low seven bits with the continuation bit set) and
            // then 0x02.
            if ((~0x7FL & value) == 0) {
                buffer.write((byte) value);
                break;
            } else {
                buffer.write((byte) ((int) value & 0x7F | 0x80));
                value >>>= 7;
            }
        }
    }

    public final void writeVarint32(int value) {
        while (true) {
            // The unsigned shift ends a negative int after five bytes. writeInt32 sends negative
            // values to the 64-bit form instead.
            if ((value & ~0x7F) == 0) {
                buffer.write((byte) value);
                break;
            } else {
                buffer.write((byte) (value & 0x7F | 0x80));
                value >>>= 7;
            }
        }
    }

    public final void writeTag(int fieldNumber, int wireType) {
        // For example, field 1 with wire type 2 gives the single tag byte 0x0A.
        writeVarint32((fieldNumber << 3) | wireType);
    }

    public final void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        // A negative int32 is sign-extended to 64 bits, so -1 is written as nine 0xFF bytes
        // followed by 0x01.
        if (value >= 0) {
            writeVarint32(value);
        } else {
            writeVarint64(value);
        }
    }

    public final void writeSInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        // Zigzag maps 0, -1, 1 and -2 to 0, 1, 2 and 3, so small negative numbers stay short.
        int zigzag = (value << 1) ^ (value >> 31);
        writeVarint32(zigzag);
    }

}
