/*
 * Mutable holder pairing two ElementTransform references, first and second, with no checks.
 */
package unnamed;

public final class EntryPair {
    public ElementTransform first;
    public ElementTransform second;
}
