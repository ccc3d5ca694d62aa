/*
 * An unchecked exception for bad arguments, with an optional cause, that can be caught as an
 * IllegalArgumentException.
 */
package unnamed;

public class ParameterException extends IllegalArgumentException {
    public ParameterException(String s) {
        super(s);
    }

    public ParameterException(String s, Throwable th) {
        super(s, th);
    }
}
