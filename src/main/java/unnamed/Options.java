/*
 * Wraps a configuration map in a SatelliteData instance exposed as config.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class Options {

    public final SatelliteData config;

    public Options() {
        new LinkedHashMap<>();
        // With no map given, the configuration starts from an empty map.
        this.config = new SatelliteData(MapsKt.emptyMap());
    }

    public Options(final Map configMap) {
        new LinkedHashMap<>();
        this.config = new SatelliteData(configMap);
    }
}
