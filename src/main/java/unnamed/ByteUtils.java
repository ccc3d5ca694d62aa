/*
 * Static helpers for bit packing, string and array emptiness checks, and parsing a 48-bit
 * hexadecimal identifier from text or from six bytes.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class ByteUtils {

    static {
        Charset.forName("UTF-8");
    }

    /**
     * The arguments are meant to be single bits, placed at bit positions 2, 1 and 0. For example,
     * (1, 0, 1) gives 0b101, which is 5.
     */
    public static byte packBits(byte v1,
                                byte v2,
                                byte v3) {
        return (byte) ((v1 << 2)
                | (v2 << 1)
                | v3);
    }

    public static boolean isNotEmpty(final String str) {
        return str != null && !str.isEmpty();
    }

    public static boolean hasBytes(final byte[] data) {
        return data != null && data.length != 0;
    }

    /**
     * 冒号 58 与竖线 124 作为分隔符被跳过，其他非十六进制字符都不合法；必须正好有 12 个十六进制数字.
     * */
    public static long parseHexLong(final String str) {
        // 12 hex digits at 4 bits each, so 48 bits in total must be consumed for the input to be
        // accepted.
        final int length = 2 * 6;
        if (str.isEmpty()) {
            return -1;
        }
        long result = 0;
        // Digits are read from right to left, so each new digit's nibble is shifted 4 bits further
        // left. For example, "01:23:45:67:89:ab" yields 0x0123456789AB. Because a valid result
        // fits in 48 bits, -1 cannot be confused with a parsed value; a null string throws.
        int i = str.length() - 1;
        int addedBits = 0;
        while (i >= 0) {
            final char c = str.charAt(i);
            final int n;
            if ((c >= '0') && (c <= '9'))
                n = c - '0';
            else if ((c >= 'a') && (c <= 'f'))
                n = c - 'a' + 10;
            else if ((c >= 'A') && (c <= 'F'))
                n = c - 'A' + 10;
            else if ((c != ':') && (c != '|'))
                return -1;
            else {
                i--;
                continue;
            }

            result += ((long) n) << addedBits;
            i--;
            addedBits += 4;
        }
        if (addedBits != length * 4)
            return -1;
        return result;
    }

    /**
     * 6字节数组（高位在前）转长整型。
     * */
    public static long bytesToMacLong(final byte[] data) {
        // Big-endian: data[0] ends up in bits 40 to 47 and data[5] in bits 0 to 7. Each byte is
        // masked with 255 so that sign extension does not spread into higher bits. The array needs
        // at least six elements.
        return ((((long) (data[0] & 255)) << 40) |
                (((long) (data[1] & 255)) << 32) |
                (data[2] & 255L) << 24 |
                (data[3] & 255L) << 16 |
                (data[4] & 255L) << 8 |
                (data[5]) & 255L);
    }
}
