/*
 * Holds shared static defaults that are created when the class is first initialized: a
 * LocalDefinition and a StaticLocalDefinition that wrap singleton defaults, and a Policy built
 * over a DefaultValueFactory.
 */
package unnamed;

import kotlin.LazyKt;

public abstract class Alignment {
    public static final LocalDefinition primaryLocal = new LocalDefinition(PrimaryDefault.INSTANCE);
    public static final StaticLocalDefinition secondaryLocal = new StaticLocalDefinition(SecondaryDefault.INSTANCE);
    public static final Policy defaultPolicy;

    static {
        // The lazy value is created but not kept
        LazyKt.lazy(new FallbackProvider(9));
        DefaultValueFactory dataSources = new DefaultValueFactory(7);
        defaultPolicy = new Policy(dataSources, 1);
    }

}
