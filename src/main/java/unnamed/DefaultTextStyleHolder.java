/*
 * Holds one shared default, read from SharedDefaults.lazyDefault once when the class is
 * initialized.
 */
package unnamed;

public abstract class DefaultTextStyleHolder {
    public static final ScopedEntry DEFAULT_TEXT_STYLE = (ScopedEntry) SharedDefaults.lazyDefault.getValue();
}
