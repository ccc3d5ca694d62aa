/*
 * Checked exception; the single-string constructor wraps its argument in a fixed Content-Type
 * format message, the others pass message and cause through.
 */
package unnamed;

public class BaseException extends Exception {
    public BaseException(String str) {
        super("Bad Content-Type format: " + str);
    }

    public BaseException() {
    }

    public BaseException(String str, int i) {
        super(str);
    }

    public BaseException(String str, Throwable th) {
        super(str, th);
    }
}
