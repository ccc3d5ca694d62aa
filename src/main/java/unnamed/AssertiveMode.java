/*
 * Stateless value type: all instances compare equal, share one hash code and print as Assertive.
 */
package unnamed;

public final class AssertiveMode {


    public AssertiveMode() {
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof AssertiveMode;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(1);
    }

    @Override
    public final String toString() {
        return "Assertive";
    }
}
