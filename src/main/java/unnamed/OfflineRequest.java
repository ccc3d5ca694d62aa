/*
 * Plain holder for an offline request's type, Wi-Fi and cell lists, headers, version and body
 * bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class OfflineRequest {
    public byte type;
    public List wifiList;
    public ArrayList cellList;
    public HashMap headers;
    public int version;
    public byte[] body;

    public OfflineRequest() {
    }

    @Override
    public final String toString() {
        // Prints the body bytes by value through Arrays.toString, and the version field is left
        // out of the text.
        return "OfflineRequest{mType=" + this.type + ", mWifiList=" + this.wifiList + ", mCellList=" + this.cellList + ", mHeaders=" + this.headers + ", mBody=" + Arrays.toString(this.body) + "}";
    }
}
