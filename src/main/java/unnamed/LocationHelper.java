/*
 * Sends location requests and keeps per-day offline download counters, alongside several static
 * helpers. locate asks a subclass for the URL and payload, then postGzipped marks the request as a
 * gzip octet-stream and hands it to the shared network with the caller's listener. The download
 * counters live in static fields that start at -1 and are loaded lazily from the
 * "location_offline" store that ensureCache opens; shouldDownload resets them whenever the day of
 * the year changes. The other methods turn POI objects into JSONObjects, derive an AES key and
 * encrypt with it, summarise measurements into a feature array, find a view's saved-state owner
 * and keep one ViewStateHolder per view.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LocationHelper {
    /**
     * Opened lazily by ensureCache, which each counter method calls before touching it.
     */
    public static PrefsStore downloadCache;
    public static volatile CloudConfigManager cloudCache;
    public static int locationIndex = -1;
    public static int provinceIndex = -1;
    public static int cityIndex = -1;
    /**
     * -1 means not yet read from the store. Once loaded it holds a day of the year (1 to 366), not
     * a time of day.
     */
    public static int lastDownloadTime = -1;
    /**
     * Today's download count. It is -1 until read from "downloaded_count", and shouldDownload sets
     * it to 0 when a new day starts.
     */
    public static int downloadedCount = -1;
    /**
     * In this class it is only reset to 0 and persisted, by shouldDownload.
     */
    public static int nonWifiDownloadedCount = -1;
    public static long cacheTimestamp = -1L;
    public static int indoorFloorIndex = -1;

    /**
     * Copies six fields into a new JSONObject. A null poi and a JSONException from put both give
     * null, so a null result does not tell the two apart.
     */
    public static JSONObject poiToJson(com.loc.v6 poi) {
        if (poi == null) {
            return null;
        } else {
            try {
                final JSONObject jo = new JSONObject();
                jo.put("id", poi.t());
                jo.put("name", poi.w());
                jo.put("lon", poi.v());
                jo.put("lat", poi.u());
                jo.put("categoryIds", poi.q());
                jo.put("extConfidence", poi.s());
                return jo;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Same as poiToJson with an extra "floor" key. Null input or any JSONException gives null.
     */
    public static JSONObject indoorPoiToJson(com.loc.x6 indoorPoi) {
        if (indoorPoi == null) {
            return null;
        } else {
            try {
                final JSONObject jo = new JSONObject();
                jo.put("floor", indoorPoi.t());
                jo.put("id", indoorPoi.u());
                jo.put("name", indoorPoi.x());
                jo.put("lon", indoorPoi.w());
                jo.put("lat", indoorPoi.v());
                jo.put("categoryIds", indoorPoi.q());
                jo.put("extConfidence", indoorPoi.s());
                return jo;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Returns true once the request has been handed to postGzipped without throwing; post receives
     * listener for the response. Any exception from the two abstract builders or from the post is
     * logged and passed to listener.reportFailure with code -99, and false is returned.
     */
    public boolean locate(RequestParams params, CachedLocationRequest listener, boolean compactOutput) {
        try {
            final String encodedParams = buildLocationUrl(params, compactOutput);
            final byte[] payload = buildPayload(params);
            postGzipped(encodedParams, payload, params, listener);
            return true;
        } catch (Exception e) {
            Logger2.logErrorWithMessage("baseloc", "get location error", e);
            listener.reportFailure(e, -99, params);
            return false;
        }
    }

    /**
     * Subclass hook that supplies the request URL; compactOutput is passed through unchanged from
     * locate.
     */
    public abstract String buildLocationUrl(RequestParams params, boolean compactOutput);

    /**
     * Subclass hook that supplies the request body, which postGzipped stores as params.payload.
     */
    public abstract byte[] buildPayload(RequestParams params);

    /**
     * Adds the three headers before calling prepare, then sets payload and url and turns caching
     * off before posting with callback.
     */
    public static void postGzipped(String encoded, byte[] payload, RequestParams params, CachedLocationRequest callback) {
        params.addHeader("Content-Type", "application/octet-stream");
        params.addHeader("Accept-Encoding", "gzip");
        params.addHeader("gzipped", "1");
        params.prepare();
        params.payload = payload;
        params.url = encoded;
        params.cacheable = false;
        AppComponents.getNetwork().post(params, callback);
    }

    /**
     * Builds a 16-byte key. The seed is padded with '0' or cut to 16 characters, hashed with SHA-1
     * and written as two lowercase hex digits per byte, and the first 16 hex characters are
     * returned as bytes. For example, seed "abc" becomes "abc0000000000000" before hashing, and
     * the 20-byte digest gives 40 hex characters, which are cut to 16.
     */
    public static byte[] sha1Key16(String seed) throws NoSuchAlgorithmException {
        StringBuilder paddedSeed = new StringBuilder(16);
        paddedSeed.append(seed);
        while (paddedSeed.length() < 16) {
            paddedSeed.append("0");
        }

        if (paddedSeed.length() > 16) {
            paddedSeed.setLength(16);
        }

        final String seedStr = paddedSeed.toString();
        if ("".equals(seedStr)) {
            return null;
        } else {
            MessageDigest digest;
            digest = MessageDigest.getInstance("SHA1");
            digest.update(seedStr.getBytes());
            final byte[] seedBytes = digest.digest();
            final StringBuilder keyBuffer = new StringBuilder();
            int iterEnd = seedBytes.length;

            for (int index = 0; index < iterEnd; ++index) {
                byte ch = seedBytes[index];
                int value = ch;
                // Maps a signed byte to 0..255, so -7 becomes 249 and is written "f9".
                if (ch < 0) {
                    value = ch + 256;
                }

                // toHexString gives a single digit below 16, so a leading "0" keeps each byte two
                // characters wide; for example, 10 becomes "0a".
                if (value < 16) {
                    keyBuffer.append("0");
                }

                keyBuffer.append(Integer.toHexString(value));
            }

            if (keyBuffer.length() > 16) {
                keyBuffer.setLength(16);
            }

            return keyBuffer.toString().getBytes();
        }
    }

    /**
     * Encrypts data with AES/CBC/PKCS5Padding. The key comes from sha1Key16(seed), and the IV is
     * rebuilt from the embedded constant on each call. doFinal returns the whole ciphertext, which
     * is a whole number of 16-byte blocks because PKCS5 padding always adds at least one byte.
     */
    public static byte[] aesEncrypt(String seed, byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final byte[] keyBytes = sha1Key16(seed);
        final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // The IV is stored reversed and encoded; undo both steps to get its bytes.
        String[] parts = (new StringBuffer("16,16,18,77,15,911,121,77,121,911,38,77,911,99,86,67,611,96,48,77,84,911,38,67,021,301,86,67,611,98,48,77,511,77,48,97,511,58,48,97,511,84,501,87,511,96,48,77,221,911,38,77,121,37,86,67,25,301,86,67,021,96,86,67,021,701,86,67,35,56,86,67,611,37,221,87")).reverse().toString().split(",");
        // First pass: each comma-separated part of the reversed string is parsed as one signed
        // byte.
        byte[] ivBytes = new byte[parts.length];

        for (int fromIndex = 0; fromIndex < parts.length; ++fromIndex) {
            ivBytes[fromIndex] = Byte.parseByte(parts[fromIndex]);
        }

        // The parsed bytes go through CompositionLocals.decode with 2 and are read as text. That
        // text is reversed and split again, and the second parse below gives the bytes used as the
        // IV.
        ivBytes = CompositionLocals.decode(ivBytes, 2);
        final String ivText = (new StringBuffer(new String(ivBytes))).reverse().toString();
        parts = ivText.split(",");
        ivBytes = new byte[parts.length];

        for (int fromIndex = 0; fromIndex < parts.length; ++fromIndex) {
            ivBytes[fromIndex] = Byte.parseByte(parts[fromIndex]);
        }

        // AES in CBC mode needs exactly 16 IV bytes; any other count makes cipher.init throw
        // InvalidAlgorithmParameterException.
        final IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, keySpec, ivSpec);
        return cipher.doFinal(data);
    }

    /**
     * Returns seven features: the three largest rssi values in slots 0 to 2, the three largest
     * distances in slots 3 to 5, and in slot 6 the share of measurements whose score weights[0] *
     * distance + rssi + weights[1] is negative. Slots stay 0.0 when fewer than three measurements
     * are usable. weights needs at least two entries.
     */
    public static double[] buildStatsFeatures(List measurements, double[] weights) {
        final double[] stats = new double[7];
        final List distances = new ArrayList();
        final List rssiValues = new ArrayList();
        // Below SDK 26 the method returns null instead of an array.
        if (Logger2.getSdkInt() < 26) {
            return null;
        } else {
            int negativeScore = 0;
            int positiveScore = 0;

            for (RawMeasurement entry : (List<RawMeasurement>) measurements) {
                // An rssi of Double.MAX_VALUE marks a measurement to skip; it is added to neither
                // list and not scored.
                if (entry.rssi != Double.MAX_VALUE) {
                    distances.add(entry.distance);
                    rssiValues.add(entry.rssi);
                    // Example: weights {0.5, 10}, distance 20 and rssi -25 give 10 - 25 + 10 = -5,
                    // which counts as negative.
                    if (weights[0] * entry.distance + entry.rssi + weights[1] >= 0.0D) {
                        ++positiveScore;
                    } else {
                        ++negativeScore;
                    }
                }
            }

            // Each list is sorted descending on its own, so slot i of rssi and slot i+3 of
            // distance may come from different measurements.
            Collections.sort(distances, Collections.reverseOrder());
            Collections.sort(rssiValues, Collections.reverseOrder());
            final int total = distances.size();

            for (int i = 0; i < 3 && i < total; ++i) {
                stats[i] = (Double) rssiValues.get(i);
                stats[i + 3] = (Double) distances.get(i);
            }

            // Example: 3 negative out of 4 usable measurements give 0.75. With no usable
            // measurements, slot 6 stays 0.0 and no division by zero happens.
            final int sum = positiveScore + negativeScore;
            if (sum != 0) {
                stats[6] = (double) negativeScore * 1.0D / (double) sum;
            }

            return stats;
        }
    }

    /**
     * Same output as poiToJson: six keys, and null on null input or JSONException.
     */
    public static JSONObject poiToJsonFields(com.loc.v6 poi) {
        if (poi == null) {
            return null;
        } else {
            try {
                final JSONObject jo = new JSONObject();
                jo.put("id", poi.t());
                jo.put("name", poi.w());
                jo.put("lon", poi.v());
                jo.put("lat", poi.u());
                jo.put("categoryIds", poi.q());
                jo.put("extConfidence", poi.s());
                return jo;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Same output as indoorPoiToJson, including "floor".
     */
    public static JSONObject indoorPoiToJsonFields(com.loc.x6 indoorPoi) {
        if (indoorPoi == null) {
            return null;
        } else {
            try {
                final JSONObject jo = new JSONObject();
                jo.put("floor", indoorPoi.t());
                jo.put("id", indoorPoi.u());
                jo.put("name", indoorPoi.x());
                jo.put("lon", indoorPoi.w());
                jo.put("lat", indoorPoi.v());
                jo.put("categoryIds", indoorPoi.q());
                jo.put("extConfidence", indoorPoi.s());
                return jo;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Opens the "location_offline" store on the first call and reuses it after that.
     */
    public static void ensureCache() {
        if (downloadCache == null) {
            downloadCache = PrefsStores.getCacheWrapper("location_offline");
        }

    }

    /**
     * Loads the stored count on first use, adds one and writes it back. Any Throwable, including a
     * store failure, is swallowed, so callers never see an error.
     */
    public static void incrementDownloadCount() {
        try {
            ensureCache();
            if (downloadedCount == -1) {
                downloadedCount = downloadCache.getInt("downloaded_count", 0);
            }

            ++downloadedCount;
            // putInt takes the value first and the key second.
            downloadCache.putInt(downloadedCount, "downloaded_count");
            downloadCache.applyEdits();
        } catch (Throwable ignored) {
        }

    }

    /**
     * Returns true when a new day has started or today's count is below limit. Any Throwable leads
     * to false, so a download is refused when the store fails.
     */
    public static boolean shouldDownload(int limit) {
        try {
            ensureCache();
            if (lastDownloadTime == -1L) {
                lastDownloadTime = downloadCache.getInt("last_download_time", 0);
            }

            // 6 is Calendar.DAY_OF_YEAR, so the day changes at local midnight.
            final int today = Calendar.getInstance().get(6);
            // A new day clears both counters and stores the day and both counters together. It
            // then allows a download without checking limit.
            if (today != lastDownloadTime) {
                downloadedCount = 0;
                nonWifiDownloadedCount = 0;
                lastDownloadTime = today;
                downloadCache.putInt(today, "last_download_time");
                downloadCache.putInt(downloadedCount, "downloaded_count");
                downloadCache.putInt(nonWifiDownloadedCount, "nonwifi_downloaded_count");
                downloadCache.applyEdits();
                return true;
            }

            // The count is loaded only when the day has not changed and nothing has loaded it yet.
            if (downloadedCount == -1) {
                downloadedCount = downloadCache.getInt("downloaded_count", 0);
            }

            // Example: with limit 5, 4 downloads today gives true; at 5 downloads it gives false.
            if (downloadedCount < limit) {
                return true;
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * Walks up from view through its parents. It returns the first SavedStateOwner found under the
     * view_tree_saved_state_registry_owner tag, or null if the top is reached without one.
     */
    public static final SavedStateOwner findSavedStateOwner(View view) {
        for (View parent = view; parent != null; ) {
            Object owner = parent.getTag(ViewTreeIds.view_tree_saved_state_registry_owner);
            // A tag of any other type is ignored, and the search continues upward.
            owner = owner instanceof SavedStateOwner ? (SavedStateOwner) owner : null;
            if (owner != null) {
                return (SavedStateOwner) owner;
            }

            // A parent that is not a View, such as a view root, ends the walk.
            final ViewParent vp = ViewParents.getParent(parent);
            if (vp instanceof View) {
                parent = (View) vp;
            } else {
                parent = null;
            }
        }

        return null;
    }

    /**
     * Returns the holder shared by the composer's view, so repeated calls for one view give the
     * same object. A new i(25, holder, view) is stored with e0 only when either h call returns
     * true or L() returns ly.a. That value is then passed to CoroutineHelpers.rememberUpdated with
     * holder.
     */
    public static ViewStateHolder rememberViewState(pp0 composer) {
        final View view = (View) composer.j(k8.f);
        ViewStateHolder holder = getOrCreateViewHolder(view);
        boolean changed = composer.h(holder) | composer.h(view);
        Object remembered = composer.L();
        if (changed || remembered == ly.a) {
            remembered = new i(25, holder, view);
            composer.e0(remembered);
        }

        CoroutineHelpers.rememberUpdated(holder, (Function1) remembered, composer);
        return holder;
    }

    /**
     * Keeps one ViewStateHolder per view, created on the first request and stored in the shared
     * WeakHashMap. Its weak keys let an entry go once the view is no longer referenced elsewhere.
     */
    public static ViewStateHolder getOrCreateViewHolder(View view) {
        WeakHashMap map = ViewStateHolder.holders;
        // Locking the map makes lookup and insert one step, so two threads cannot create two
        // holders for the same view.
        synchronized (map) {
            Object key = map.get(view);
            if (key == null) {
                key = new ViewStateHolder(view);
                map.put(view, key);
            }

            return (ViewStateHolder) key;
        }
    }

    /**
     * Builds a request with all-zero insets and i as its string.
     */
    public static BoundsRequest createBoundsRequest(int lon, String i) {
        return new BoundsRequest(new InsetsValues2(0, 0, 0, 0), i);
    }
}
