/*
 * Holds two shared static helpers: one built lazily through DefaultValueFactory on first access,
 * the other built when the class loads.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SharedHolders {
	public static final Lazy lazyHelper = LazyKt.lazy(new DefaultValueFactory(19));
	public static final ConfigStore defaultHelper = new ConfigStore();
}
