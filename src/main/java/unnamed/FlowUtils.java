/*
 * Keeps a shared atomic counter and a helper that chains a Kotlin function onto a ConfigHolder
 * through then, wrapped in a FunctionWrapper with flag false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

public abstract class FlowUtils {
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static ConfigHolder applyTransform(ConfigHolder configHolder, Function1 function1) {
        return configHolder.then(new FunctionWrapper(function1, false));
    }
}
