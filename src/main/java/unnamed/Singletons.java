/*
 * Holds two lazily created values, each built on first access by a DefaultValueFactory with its
 * own argument, plus one eagerly created ConfigFactory.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Singletons {

    public static final Lazy primaryLazy = LazyKt.lazy(
            new DefaultValueFactory(13));
    public static final Lazy secondaryLazy = LazyKt.lazy(
            new DefaultValueFactory(14));
    public static final ConfigFactory sharedBus = new ConfigFactory();
}
