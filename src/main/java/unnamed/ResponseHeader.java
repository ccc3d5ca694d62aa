/*
 * Holds header state, mainly a params map whose "et" entry is a digit string that two methods edit
 * in place. toString prints the two mutable fields and the map, and fixed text for everything
 * else.
 */
package unnamed;

import java.util.HashMap;

public final class ResponseHeader {
    public final CacheFactory responseCtrl = new CacheFactory(7);
    public boolean requestGzipped = false;
    public final HashMap paramsMap = new HashMap();

    static {
        HashMap hashMap = new ParamHashMap();
        hashMap.put("appip", 0);
        hashMap.put("x-forwarded-for", 1);
        hashMap.put("proxy-client-ip", 2);
        hashMap.put("wl-proxy-client-ip", 3);
    }

    public final void clearEtDigit2() {
        HashMap hashMap = this.paramsMap;
        if (!hashMap.containsKey("et")) {
            hashMap.put("et", "100");
        }
        // "et" defaults to "100" when absent. The stored value must be a String of at least three
        // characters, or the index write throws. For example, "111" becomes "110".
        char[] charArray = ((String) hashMap.get("et")).toCharArray();
        charArray[2] = '0';
        hashMap.put("et", new String(charArray));
    }

    public final void clearEtDigit1() {
        HashMap hashMap = this.paramsMap;
        if (!hashMap.containsKey("et")) {
            hashMap.put("et", "100");
        }
        // Works like clearEtDigit2 but at index 1, so "111" becomes "101"; here two characters are
        // enough.
        char[] charArray = ((String) hashMap.get("et")).toCharArray();
        charArray[1] = '0';
        hashMap.put("et", new String(charArray));
    }

    @Override
    public final String toString() {
        return "Header{responseCtrl=" + this.responseCtrl
                + ", responseEncrypted=false, responseXxteaEncrypted=false, requestXxteaEncrypted=false, requestGzipped="
                + this.requestGzipped
                + ", responseGzipped=false, appIP='null', isSupporToMac=false, osInfo='null', host='null', paramsMap="
                + this.paramsMap + ", currAppipPriority=99}";
    }
}
