package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The neutral modifier: then returns the other modifier unchanged, and folding returns the initial
 * value.
 */
public final class EmptyModifier implements ConfigHolder {

    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public final boolean anyMatch(Function1 predicate) {
        // Returns false for any predicate, because there is no element to match it.
        return false;
    }

    @Override
    public final Object foldIn(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final ConfigHolder then(ConfigHolder other) {
        return other;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
