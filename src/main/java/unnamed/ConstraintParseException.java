/*
 * Checked exception for constraint parsing errors that keeps the message together with a
 * description of the element involved, or "unknown" when no element is given.
 */
package unnamed;

public final class ConstraintParseException extends Exception {

    public final String message;

    public final String location;

    public ConstraintParseException(String message, ParserElement element) {
        super(message);
        this.message = message;
        if (element != null) {
            this.location = element.describe();
        } else {
            this.location = "unknown";
        }
    }

    @Override
    public final String toString() {
        // The hash code tells separate instances apart in logs; the line shown is always 0.
        return "CLParsingException (" + hashCode() + ") : " + message + " (" + location + " at line 0)";
    }
}
