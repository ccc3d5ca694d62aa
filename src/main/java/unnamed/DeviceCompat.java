/*
 * Provides device capability checks backed by cloud configuration read once in the static
 * initializer. isAndroid11Available combines the platform SDK level with a feature bit from that
 * configuration. isOppoOrBlocked computes its answer on the first call, caches it in cachedResult
 * and returns the cached value afterwards.
 */
package unnamed;

import android.os.Build;

public abstract class DeviceCompat {
    public static boolean enabled = false;
    public static Boolean cachedResult;
    public static boolean nativeFlag;
    public static boolean hasFeature;

    /**
     * 系统版本是否为安卓11及以上，且开关已开启
     */
    public static boolean isAndroid11Available() {
        try {
            // hasFeature is fixed by the static initializer, so it reflects the configuration at
            // class load.
            if (Build.VERSION.SDK_INT >= 30 && hasFeature) {
                return true;
            }

            return false;
        } catch (Exception e) {
            Log2.warn("", e);
        }

        return false;
    }

    /**
     * 结果会缓存；命中设备标记、OPPO机型、机型为空或在配置名单中时返回false
     */
    public static boolean isOppoOrBlocked() {
        // After the first call the cached answer is reused, and later configuration changes are
        // not seen.
        Boolean cached = cachedResult;
        if (cached != null) {
            return cached;
        }

        // If DeviceFlags.isAllowed is true, the answer is false without further checks.
        if (!DeviceFlags.isAllowed()) {
            boolean isMatch;
            try {
                isMatch = "OPPO".equalsIgnoreCase(ConfigFlags.getManufacturer());
            } catch (Exception e) {
                Log2.warn("ManuUtil", e);
                isMatch = false;
            }

            // True is reached only when the manufacturer differs from the fixed name and the
            // device is neither legacy nor overseas; in every other case control falls through to
            // the final false.
            if (!isMatch && !DeviceFlags.isLegacy() && !DeviceFlags.isOverseas()) {
                try {
                    String model = Log2.deviceModel();
                    if (StringUtils.isEmpty(model)) {
                        cachedResult = Boolean.FALSE;
                        return false;
                    }
                    // 配置里含有本机型则返回false
                    String s = CloudConfigStore.store.getString("", "");
                    if (!StringUtils.isEmpty(s)) {
                        String[] split = s.split(",");
                        for (String item : split) {
                            if (model.equalsIgnoreCase(item)) {
                                cachedResult = Boolean.FALSE;
                                return false;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // An error while reading the model or the list is logged, and the answer falls
                    // through to true.
                    Log2.warn("", e);
                }

                cachedResult = Boolean.TRUE;
                return true;
            }
        }

        cachedResult = Boolean.FALSE;
        return false;
    }

    static {
        // Defaults to true, so if reading the configuration throws, the feature stays enabled.
        hasFeature = true;

        try {
            int config = CloudConfigStore.store.getInt(0, "");
            nativeFlag = config == 1;

            // The feature depends on the bit with value 8; a stored value of 15, for example,
            // gives 15 & 8 = 8 and enables it.
            hasFeature = (CloudConfigStore.store.getInt(15, "") & 8) == 8;
        } catch (Exception e) {
            Log2.warn("", e);
        }
    }
}
