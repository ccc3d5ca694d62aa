/*
 * Base for values whose text form is their stringValue and that are serialized through
 * NamedValueSerializer. A Companion is created at class load.
 */
package unnamed;

@SerializableWith(with = NamedValueSerializer.class)
public abstract class NamedValue extends ParsedVersionBase {
    public static final NamedValueCompanion Companion;

    public abstract String stringValue();

    public NamedValue() {
        super();
    }

    @Override
    public String toString() {
        return this.stringValue();
    }

    static {
        Companion = new NamedValueCompanion();
    }
}
