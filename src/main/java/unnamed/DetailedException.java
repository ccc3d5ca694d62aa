/*
 * An exception whose message may carry an extra detail line after the main text.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class DetailedException extends ParameterException {
    public final String message;

    public DetailedException(String message, String str) {
        // A null or blank detail adds nothing; "Bad input" with detail "x" gives "Bad input\nx".
        this(message.concat(str == null || StringsKt.isBlank(str) ? "" : "\n" + str));
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    public DetailedException(String message) {
        super(message);
        this.message = message;
    }
}
