/*
 * equals returns false for other types and throws NullPointerException for any UnusableObject;
 * hashCode always throws it.
 */
package unnamed;

public final class UnusableObject {
    @Override
    public final boolean equals(Object other) {
        if (other instanceof UnusableObject) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
