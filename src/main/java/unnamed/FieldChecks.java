/*
 * Offers a shared empty NullPair, a value built lazily on first use, and a check that rejects
 * absent input fields.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class FieldChecks {
    public static final NullPair EMPTY;
    public static final Lazy lazyValue;

    static {
        EMPTY = new NullPair(null, null);
        // LazyKt.lazy postpones building the value until its first access and, by default,
        // synchronizes that first build.
        lazyValue = LazyKt.lazy(new ObjectFactory(17));
    }

    /**
     * Throws IllegalInputException when value is null. For example, the name "id" yields "Can not
     * create a id from the given input: the field id is missing".
     */
    public static final void requireField(Object value, String name) {
        if (value == null) {
            StringBuilder error = new StringBuilder("Can not create a ");
            error.append(name);
            error.append(" from the given input: the field ");
            error.append(name);
            error.append(" is missing");
            throw new IllegalInputException(error.toString());
        }
    }
}
