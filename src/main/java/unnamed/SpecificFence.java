/*
 * Geofence box that also carries a POI id, a locator type, a sorted list of FenceLocator entries
 * and a distance used for ordering. parse builds one from a JSON object string after
 * TextEncoder.normalize, and compareTo orders fences by ascending distance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SpecificFence extends Fence implements Comparable {
    public String poiId;
    public int locatorType;

    public double distance;
    public ArrayList<FenceLocator> locators;

    @Override
    public final String toString() {
        return "SpecificFence{amapID='" + poiId + "', locators=" + locators + ", distance=" + distance + ", mLittleLat=" + littleLat + ", mBigLat=" + bigLat + ", mLittleLng=" + littleLng + ", mBigLng=" + bigLng + "}";
    }

    @Override
    public final int compareTo(Object other) {
        // Casts without checking, so comparing with anything but a SpecificFence throws
        // ClassCastException. Double.compare puts NaN distances after all others.
        SpecificFence fence = (SpecificFence) other;
        return Double.compare(distance, fence.distance);
    }

    public SpecificFence(double minLat, double minLng, double maxLat, double maxLng) {
        super(minLat, minLng, maxLat, maxLng);
    }

    /**
     * Returns null for input that is empty or does not start with '{', for a missing or empty
     * locator array, and for any parse error, which is swallowed.
     */
    public static SpecificFence parse(String jsonStr) {
        String clean = TextEncoder.normalize(jsonStr);
        if (!StringUtils.isEmpty(clean) && clean.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(clean);
                // optDouble gives NaN for an absent key, so a missing bound still produces a
                // fence, with a NaN corner.
                double minLat = obj.optDouble("minLat");
                double minLng = obj.optDouble("minLon");
                double maxLat = obj.optDouble("maxLat");
                double maxLng = obj.optDouble("maxLon");
                JSONArray locatorArray = obj.optJSONArray("locator");
                if (locatorArray != null && locatorArray.length() != 0) {
                    SpecificFence spFence = new SpecificFence(minLat, minLng, maxLat, maxLng);
                    spFence.locators = new ArrayList<>();
                    spFence.poiId = obj.optString("poi");

                    // locatorType defaults to 1 when absent; the code and scene strings default to
                    // empty, and iod and pri to 0.
                    spFence.locatorType = obj.optInt("locatorType", 1);
                    for (int index = 0; index < locatorArray.length(); index++) {
                        // optJSONObject returns null for a non-object entry; the next optString
                        // call then throws, and the whole parse ends in the catch with null.
                        JSONObject locatorObj = locatorArray.optJSONObject(index);
                        FenceLocator loc = new FenceLocator();
                        loc.code = locatorObj.optString("code");
                        loc.iod = locatorObj.optInt("iod");
                        loc.scene = locatorObj.optString("scene");
                        loc.priority = locatorObj.optInt("pri");

                        spFence.locators.add(loc);
                    }

                    // Locators are sorted by the ScanCache(26) comparator before the fence is
                    // returned.
                    Collections.sort(spFence.locators, new ScanCache(26));
                    return spFence;
                }
                // A missing or empty locator array is logged together with the input, and the
                // method falls through to return null.
                Logger2.log("IndoorFence", "围栏locator字段为空:" + clean);
            } catch (Exception e) {
            }

        }

        return null;
    }



}
