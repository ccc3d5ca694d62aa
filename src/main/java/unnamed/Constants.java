/*
 * Holds one shared MessageCodec, built with 0 when the class is initialized.
 */
package unnamed;

public abstract class Constants {
    public static final MessageCodec ZERO;

    static {
        ZERO = new MessageCodec(0);
    }
}
