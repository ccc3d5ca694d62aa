/*
 * Writes strings as quoted JSON literals. The static block gives ESCAPES a backslash-u
 * four-hex-digit sequence for each control character below 32, then short forms for quote,
 * backslash, tab, backspace, newline, carriage return and form feed. ESCAPE_FLAGS marks the same
 * characters with 1 or with the letter that follows the backslash. appendQuoted copies runs of
 * plain characters and substitutes table entries.
 */
package unnamed;

public abstract class JsonEscaper {
   public static final String[] ESCAPES = new String[93];
   public static final byte[] ESCAPE_FLAGS = new byte[93];

   static {
      for(int c = 0; c < 32; ++c) {
         String[] escapes = ESCAPES;
         StringBuilder builder = new StringBuilder();
         builder.append("\\u");
         // Four hex digits from the high nibble down; c 31 gives digits 0, 0, 1 and f.
         builder.append(hexDigit(c >> 12));
         builder.append(hexDigit(c >> 8));
         builder.append(hexDigit(c >> 4));
         builder.append(hexDigit(c));
         escapes[c] = builder.toString();
      }

      // These entries overwrite the generic forms, so tab becomes backslash t instead of the
      // four-digit form.
      ESCAPES[34] = "\\\"";
      ESCAPES[92] = "\\\\";
      ESCAPES[9] = "\\t";
      ESCAPES[8] = "\\b";
      ESCAPES[10] = "\\n";
      ESCAPES[13] = "\\r";
      ESCAPES[12] = "\\f";

      for(int c = 0; c < 32; ++c) {
         ESCAPE_FLAGS[c] = 1;
      }

      ESCAPE_FLAGS[34] = 34;
      ESCAPE_FLAGS[92] = 92;
      ESCAPE_FLAGS[9] = 116;
      ESCAPE_FLAGS[8] = 98;
      ESCAPE_FLAGS[10] = 110;
      ESCAPE_FLAGS[13] = 114;
      ESCAPE_FLAGS[12] = 102;
   }

   public static final void appendQuoted(String value, StringBuilder sb) {
      sb.append('"');
      int length = value.length();
      int i = 0;

      int next;
      int start = 0;
      for(; i < length; ++i) {
         char c = value.charAt(i);
         String[] escapes = ESCAPES;
         next = start;
         // Characters at or beyond the table length of 93 are never escaped, including all
         // non-ASCII text.
         if (c < escapes.length) {
            next = start;
            if (escapes[c] != null) {
               // The pending plain run is flushed before the escape, so start always marks the
               // first character not yet copied.
               sb.append(value, start, i);
               sb.append(escapes[c]);
               next = i + 1;
            }
         }

         start = next;
      }

      // start stays 0 only when nothing was escaped, and then the whole string is appended in one
      // call.
      if (start != 0) {
         sb.append(value, start, value.length());
      } else {
         sb.append(value);
      }

      sb.append('"');
   }

   public static final char hexDigit(int value) {
      value &= 15;
      int base;
      // Only the low four bits count; 48 is '0' and 87 plus 10 is 'a', giving lowercase hex.
      if (value < 10) {
         base = 48;
      } else {
         base = 87;
      }

      return (char)(base + value);
   }
}
