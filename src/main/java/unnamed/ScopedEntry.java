/*
 * Entry that reports its delegate as scope and the shared default registry as key, and builds a
 * ScopedValue from an EntryPair.
 */
package unnamed;

public final class ScopedEntry extends AbstractEntry {
    public final EntryScope delegate;

    public ScopedEntry(EntryScope delegate) {
        this.delegate = delegate;
    }

    @Override
    public final EntryScope scope() {
        return this.delegate;
    }

    @Override
    public final EntryKey key() {
        return BaseApi.defaultRegistry;
    }

    @Override
    public final Object create(EntryKey entryKey) {
        // The key must be an EntryPair; the value combines the current value of first with a
        // snapshot of second.
        EntryPair pair = (EntryPair) entryKey;
        return new ScopedValue(pair.first.current(), pair.second.snapshot());
    }
}
