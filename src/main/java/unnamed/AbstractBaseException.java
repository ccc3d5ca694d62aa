/*
 * Abstract BaseException subtype that adds only a serial version identifier.
 */
package unnamed;

public abstract class AbstractBaseException extends BaseException {
    private static final long serialVersionUID = -7041884104854048950L;
}
