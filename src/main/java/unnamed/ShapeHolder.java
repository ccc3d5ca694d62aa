/*
 * Shared ShapeHolder singleton, made by passing 21 to the AbstractDelegate constructor.
 */
package unnamed;

public final class ShapeHolder extends AbstractDelegate {
    public static final ShapeHolder INSTANCE = new ShapeHolder(21);

    public ShapeHolder(int i) {
        super(i);
    }
}
