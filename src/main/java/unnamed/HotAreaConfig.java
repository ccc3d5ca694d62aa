/*
 * Process-wide static settings for hot-area collection, plus two per-instance flags.
 * CollectionListener reads enabled and expireHours statically and collecting per instance.
 */
package unnamed;

import java.util.HashMap;

public final class HotAreaConfig {
    public static String uploadUrl = "https://aloc-gnss-eph.amap.com/collect-hot-grid";
    /**
     * 24 * 7 gives 168 hours.
     */
    public static int expireHours = 24 * 7;
    public static boolean enabled = false;
    public static HashMap cache = null;
    public static final int[] gridSizes = new int[]{25, 25, 10, 20};
    public static double threshold = 0.0d;
    public boolean collecting;
    public boolean reported;
}
