/*
 * EntryBase subclass that adds nothing beyond passing its view and string to the base.
 */
package unnamed;

public final class PrefixedEntry extends EntryBase {
    public PrefixedEntry(ViewBase viewBase, String str) {
        super(viewBase, str);
    }
}
