/*
 * Builds an Engine from a context wrapper and a scale provider.
 */
package unnamed;

import android.content.ContextWrapper;

public interface ContextEngineFactory {
    Engine createEngine(ContextWrapper contextWrapper, ScaleProvider scaleProvider);
}
