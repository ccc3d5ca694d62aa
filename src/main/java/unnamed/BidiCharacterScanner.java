/*
 * Walks a CharSequence backwards from index, one code point per call, and yields each one's
 * bidirectional class. Callers set index and must keep it above zero before each call.
 */
package unnamed;

public final class BidiCharacterScanner {
    /**
     * Holds Character.getDirectionality for chars 0 to 0x6FF, filled once in the static block so
     * common chars skip the lookup.
     */
    public static final byte[] LATIN_DIRECTIONALITY = new byte[0x700];

    static {
        for (int i = 0; i < 0x700; i++) {
            LATIN_DIRECTIONALITY[i] = (byte) Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index = 0;
    public char lastChar;

    public BidiCharacterScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    // Steps back over one code point and returns its directionality.
    public byte previousDirectionality() {
        this.lastChar = this.text.charAt(this.index - 1);
        if (Character.isLowSurrogate(this.lastChar)) {
            // A low surrogate may close a pair; codePointBefore joins it, and index drops by 2 for
            // a pair or by 1 for a lone surrogate.
            int cp = Character.codePointBefore(this.text, this.index);
            this.index -= Character.charCount(cp);
            return (byte)Character.getDirectionality(cp);
        } else {
            this.index--;
            return (char) this.lastChar < 0x700
                    ? (byte) LATIN_DIRECTIONALITY[this.lastChar]
                    : (byte) Character.getDirectionality(this.lastChar);
        }
    }
}
