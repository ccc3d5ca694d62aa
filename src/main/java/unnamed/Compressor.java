/*
 * Static helpers that share no state with one another. They cover a latitude-aware distance
 * estimate, a varint codec whose writer output decodes through its reader, a gzip compressor,
 * dp-to-pixel and PorterDuff.Mode conversions, and an insets copy. A further routine pushes remote
 * JSON settings into config objects, static fields and saved preferences.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public abstract class Compressor implements UtilityMarker {
    public static int defaultLevel = 3;
    public static boolean enabledFlag = false;

    /**
     * Takes degrees and converts them with 0.01745329238474369, which is about π/180. The radius
     * runs linearly from 6356725 at lat1 = 90 to 6378137 at lat1 = 0, and only lat1 feeds the
     * cosine. Example: (0,0) to (1,0) gives about 0.0174533 × 6378137 ≈ 111319.
     */
    public static double equirectangularDistance(double lon1, double lat1, double lon2, double lat2) {
        double radius = (90.0d - lat1) * 21412.0d / 90.0d + 6356725.0d;
        double dx = (lon2 * 0.01745329238474369d - lon1 * 0.01745329238474369d)
                * (Math.cos(3.1415927410125732d * lat1 / 180.0d) * radius);
        double dy = (lat2 * 0.01745329238474369d - lat1 * 0.01745329238474369d) * radius;
        return Math.pow(dy * dy + dx * dx, 0.5d);
    }

    // Big-endian 7-bit groups; the high bit marks the last byte.
    public static int readVarint(ByteBuffer byteBuffer) {
        // Loops while the high bit is clear: bytes 0x01 0x80 give 1, then 1 << 7 | 0 = 128.
        // Nothing bounds the byte count, so more than five bytes shift early bits out of the int.
        byte current = byteBuffer.get();
        int value = current & 0x7f;
        while ((current & 0x80) == 0) {
            current = byteBuffer.get();
            value = value << 7 | current & 0x7f;
        }
        return value;
    }

    /**
     * Fills an 8-byte scratch array from the end, low group last, then flags that last byte with
     * 0x80. Example: 128 stores 0 at index 7 and 1 at index 6, so it writes 0x01 0x80; 0 writes
     * the single byte 0x80.
     */
    public static void writeVarint(int value, ByteBuffer byteBuffer) {
        byte[] bytes = new byte[8];
        int pos = 7;
        while ((value & ~0x7f) != 0) {
            bytes[pos] = (byte) (value & 0x7f);
            // The unsigned shift lets negative values end after five groups instead of looping
            // forever.
            value >>>= 7;
            pos--;
        }
        bytes[pos] = (byte) (value & 0x7f);
        bytes[7] |= 0x80;
        for (; pos <= 7; pos++) {
            byteBuffer.put(bytes[pos]);
        }
    }

    /**
     * Does nothing when either argument is null. pair holds ClsConfig, CtsConfig and Toggle in
     * first, second and third, and each key absent from json keeps the current value.
     */
    public static void applyRemoteConfig(JSONObject json, PackedValue pair) {
        ClsConfig clsModule;
        CtsConfig ctsModule;
        if (json != null && pair != null) {
            Toggle toggleSetting = (Toggle) pair.third;
            ctsModule = (CtsConfig) pair.second;
            clsModule = (ClsConfig) pair.first;
            boolean newCls = json.optBoolean("cls", clsModule.clsEnabled);
            if (newCls != clsModule.clsEnabled) {
                clsModule.clsEnabled = newCls;
            }

            boolean newCts = json.optBoolean("cts", ctsModule.ctsEnabled);
            if (newCts != ctsModule.ctsEnabled) {
                ctsModule.ctsEnabled = newCts;
            }

            // cnwuss is read as an int: only 1 enables it, and any other number disables it.
            boolean newCnwuss = json.optInt("cnwuss", toggleSetting.enabled ? 1 : 0) == 1;
            if (newCnwuss != toggleSetting.enabled) {
                toggleSetting.enabled = newCnwuss;
            }

            boolean newCfup = json.optBoolean("cfup", clsModule.cfupEnabled);
            if (newCfup != clsModule.cfupEnabled) {
                clsModule.cfupEnabled = newCfup;
            }

            // peaktime is saved under collection_peaktime_key, and saveString's result becomes
            // UploadManager.retryTable. An absent key saves an empty string.
            UploadManager.retryTable = PrefStore.saveString("collection_peaktime_key",
                                                 json.optString("peaktime", ""));
            // Unlike the other keys, drt has no carried-over default: a missing value resets
            // pendingCount to 0 before it is saved.
            UploadManager.pendingCount = json.optInt("drt", 0);
            PrefStore.saveInt(UploadManager.pendingCount, "collection_randomtime_key");

            CollectionFilters.fcmt = json.optLong("fcmt", CollectionFilters.fcmt);
            CollectionFilters.fcmd = json.optInt("fcmd", CollectionFilters.fcmd);
            CollectionFilters.wifiSpeed = json.optInt("wifispeed", CollectionFilters.wifiSpeed);
            CollectionFilters.filterCell = json.optBoolean("filtercell", CollectionFilters.filterCell);
            CollectionFilters.filterColl = json.optBoolean("filtercoll", CollectionFilters.filterColl);

            TrackingLimits.tcmt = json.optLong("tcmt", TrackingLimits.tcmt);
            TrackingLimits.tcmd = json.optInt("tcmd", TrackingLimits.tcmd);
        }
    }

    public static byte[] gzipCompress(byte[] data) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        while (true) {
            int read = byteArrayInputStream.read(buffer, 0, 1024);
            if (read == -1) {
                break;
            }
            gZIPOutputStream.write(buffer, 0, read);
        }
        // Closing the gzip stream writes its trailer into the byte stream; calling toByteArray
        // before this would give truncated data.
        gZIPOutputStream.close();
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        byteArrayInputStream.close();
        return toByteArray;
    }

    /**
     * The DIP unit scales by display density, so 16 dp on a density-2 screen gives 32 px.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Only codes 3, 5, 9, 14, 15 and 16 map to a mode; any other value returns the caller's
     * fallback unchanged.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode mode) {
        if (value == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (value == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (value == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        switch (value) {
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return mode;
        }
    }

    public static final PlatformInsets toPlatformConfig(InsetsValues insetsConfig) {
        return new PlatformInsets(insetsConfig.left, insetsConfig.top, insetsConfig.right, insetsConfig.bottom);
    }
}
