/*
 * Mutable holder for one boolean, which starts as false.
 */
package unnamed;

public final class Toggle {

    public boolean enabled;
}
