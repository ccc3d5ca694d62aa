/*
 * Abstract unchecked base exception that carries a fixed serialization version.
 */
package unnamed;

public abstract class AbstractAppException extends RuntimeException {
    private static final long serialVersionUID = 1;
}
