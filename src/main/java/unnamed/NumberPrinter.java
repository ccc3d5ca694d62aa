/*
 * Formats an integer read from a data object, or another printer's output, into a string builder.
 * The constructor used fixes the kind and the width. Both ReferenceInvoker constructors reject
 * widths outside 0 to 9 before the printer exists, while the wrapping constructor takes any width.
 */
package unnamed;

import java.io.IOException;

public final class NumberPrinter implements FormatPrinter {

    public final int kind;

    public final Object source;

    public final int width;

    public NumberPrinter(FormatPrinter formatPrinter, int i) {
        this.kind = 1;
        this.source = formatPrinter;
        this.width = i;
    }

    // Kind 0 prints a signed number padded with zeros, kind 1 pads another printer's output with spaces,
    // kind 2 pads a number with zeros.
    @Override
    public final void format(Object dataObj, StringBuilder buffer, boolean doSignum) throws IOException {
        int i = 0;
        int kind = this.kind;
        int width = this.width;
        Object obj = this.source;
        switch (kind) {
            case 0:
                StringBuilder buffer2 = new StringBuilder();
                int value = ((Number) ((ReferenceInvoker) obj).invoke(dataObj)).intValue();
                // With doSignum a negative value is printed as its magnitude, so no minus sign
                // appears.
                if (doSignum && value < 0) {
                    value = -value;
                }
                int[] powers = PowersOfTen.values;
                if (value >= powers[4]) {
                    buffer2.append('+');
                }
                if (Math.abs(value) < powers[width - 1]) {
                    if (value >= 0) {
                        // Adding powers[width] gives the value one extra leading digit, which
                        // deleteCharAt(0) drops, leaving it padded with zeros to width digits.
                        buffer2.append(value + powers[width]);
                        buffer2.deleteCharAt(0);
                    } else {
                        // For a negative value the extra digit follows the minus sign, so index 1
                        // is removed and the sign is kept.
                        buffer2.append(value - powers[width]);
                        buffer2.deleteCharAt(1);
                    }
                } else {
                    buffer2.append(value);
                }
                buffer.append(buffer2);
                return;
            case 1:
                StringBuilder buffer3 = new StringBuilder();
                ((FormatPrinter) obj).format(dataObj, buffer3, doSignum);
                String text = buffer3.toString();
                // Zero or negative when the text already fills the width, so nothing is added and
                // the text is never cut.
                int length = width - text.length();
                for (int index = 0; index < length; index++) {
                    buffer.append(' ');
                }
                buffer.append((CharSequence) text);
                return;
            default:
                // Ignores doSignum. Example: width 4 and value 7 print 0007, while 12345 is wider
                // than 4 and prints unchanged.
                String digits = String.valueOf(((Number) ((ReferenceInvoker) obj).invoke(dataObj)).intValue());
                int padding = width - digits.length();
                while (i < padding) {
                    buffer.append('0');
                    i++;
                }
                buffer.append((CharSequence) digits);
                return;
        }
    }

    public NumberPrinter(ReferenceInvoker referenceInvoker, int i) {
        this.kind = 0;
        this.source = referenceInvoker;
        this.width = i;
        // If Errors.throwIllegalArgument returns, the throw null still ends this path.
        if (i < 0) {
            Errors.throwIllegalArgument(ViewUtilsKt.concatIntSuffix(i, "The minimum number of digits (", ") is negative"));
            throw null;
        } else if (i > 9) {
            Errors.throwIllegalArgument(ViewUtilsKt.concatIntSuffix(i, "The minimum number of digits (", ") exceeds the length of an Int"));
            throw null;
        }
    }

    /**
     * The byte argument only selects this overload, which sets kind 2.
     */
    public NumberPrinter(ReferenceInvoker referenceInvoker, int i, byte b) {
        this.kind = 2;
        this.source = referenceInvoker;
        this.width = i;
        if (i < 0) {
            Errors.throwIllegalArgument(ViewUtilsKt.concatIntSuffix(i, "The minimum number of digits (", ") is negative"));
            throw null;
        } else if (i > 9) {
            Errors.throwIllegalArgument(ViewUtilsKt.concatIntSuffix(i, "The minimum number of digits (", ") exceeds the length of an Int"));
            throw null;
        }
    }
}
