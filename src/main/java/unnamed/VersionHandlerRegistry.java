/*
 * Keeps two static maps from the version constants V56 and V57 to per-version values, filled once
 * when the class loads.
 */
package unnamed;

import java.util.HashMap;

public final class VersionHandlerRegistry {
    public static final HashMap primaryMap = new HashMap();
    public static final HashMap secondaryMap = new HashMap();
    public ParamHolder primary;
    public ParamHolder secondary;

    static {
        primaryMap.put(AndroidVersion.V56, Constants.ZERO);
        primaryMap.put(AndroidVersion.V57, ConstantsV57.instance);
        secondaryMap.put(AndroidVersion.V56, DefaultsV56.defaultInstance);
        secondaryMap.put(AndroidVersion.V57, DefaultsV57.instance);
    }
}
