/*
 * Returns a new, empty HashMap for each argument, after casting that argument to Class.
 */
package unnamed;

import java.util.HashMap;
import java.util.function.Function;

public final class ClassMapFactory implements Function {
    @Override public final Object apply(Object obj) {
        Class clazz = (Class) obj;
        return new HashMap<>();
    }
}
