/*
 * Single-method interface mapping one double to another, usable as a lambda target.
 */
package unnamed;

public interface DoubleFunction {
    double apply(double v);
}
