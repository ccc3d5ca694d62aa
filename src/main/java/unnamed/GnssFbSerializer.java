/*
 * Builds compressed binary reports from GNSS clock and measurement data, locations, sensor samples
 * and feedback values, and hands the encoded bytes to GeoUtils.report. Each send method creates
 * one builder and first writes the nested parts: strings, locations, vectors and record tables. It
 * keeps their int offsets, then opens the root object and adds those offsets by slot index; a
 * helper returns -1 for an absent part, and the root then skips that slot. Other methods pack and
 * unpack two little-endian byte layouts, turn several POI types into JSONObject, and walk a view
 * tree. The only state these methods change on objects passed in is the sent flag on GnssRecord,
 * through writeGnssRecords.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GnssFbSerializer implements GnssRecordable {
    public static final int FIRST_CODE;
    public static final int SECOND_CODE;
    public static final int THIRD_CODE;
    public static final int FOURTH_CODE;
    public static String REPEAT_DATA_URL;

    static {
        FIRST_CODE = 9;
        SECOND_CODE = 6;
        THIRD_CODE = 10;
        FOURTH_CODE = 5;
        REPEAT_DATA_URL = "aloc-offline.amap.com/LoadOfflineData/repeatData";
    }

    public GnssFbSerializer(int first, int second) {}

    // Unavailable clock values are written as -9999.
    public static int writeGnssClock(com.loc.w3 builder, AmapGnssClock clock) {
        // Returns -1, meaning no clock part, below SDK 26 or when clock is null; callers add the
        // clock slot only for a positive offset. Each value has its own sentinel: Double.MAX_VALUE
        // for the values read into bias and drift, -1.0 for the three uncertainties,
        // Long.MAX_VALUE for fullBias and -1 for leapSecond.
        if (Log2.getSdkInt() >= 26 && clock != null) {
            double bias = clock.c;
            double biasValue = bias != Double.MAX_VALUE ? bias : -9999.0;
            double biasUncertainty = clock.d;
            if (biasUncertainty == -1.0) {
                biasUncertainty = -9999.0;
            }
            double drift = clock.e;
            if (drift == Double.MAX_VALUE) {
                drift = -9999.0;
            }
            double driftUncertainty = clock.f;
            double driftUncertaintyValue = driftUncertainty != -1.0 ? driftUncertainty : -9999.0;
            long fullBias = clock.i;
            if (fullBias == Long.MAX_VALUE) {
                fullBias = -9999L;
            }
            // discontinuityCount and timeNanos have no sentinel check and are written as read.
            int discontinuityCount = clock.j;
            int leapSecond = clock.k;
            int leapSecondValue = leapSecond == -1 ? -9999 : leapSecond;
            long timeNanos = clock.l;
            double timeUncertainty = clock.m;
            double timeUncertaintyValue = timeUncertainty != -1.0 ? timeUncertainty : -9999.0;
            // The elapsed-realtime pair is taken only on SDK 29 or later, and only when clock.a
            // accepts 128 (256 for the uncertainty). Otherwise each falls back to -9999 on its
            // own, so one can be present without the other.
            long elapsedRealtime = Log2.getSdkInt() >= 29 && clock.a(128) ? clock.g : -9999L;
            double elapsedRealtimeUncertainty;
            if (Log2.getSdkInt() >= 29 && clock.a(256)) {
                elapsedRealtimeUncertainty = clock.h;
            } else {
                elapsedRealtimeUncertainty = -9999.0;
            }
            // The argument order must match FbSchema.createClock's parameters; all of them are
            // primitives, so a swapped pair of values still compiles.
            return FbSchema.createClock(builder, biasValue, biasUncertainty, drift, driftUncertaintyValue, fullBias,
                    discontinuityCount, leapSecondValue, timeNanos, timeUncertaintyValue, elapsedRealtime,
                    elapsedRealtimeUncertainty);
        }
        return -1;
    }

    public static int writeLocation(com.loc.w3 builder, AmapLocation location, long time, long elapsedTime) {
        // A null location yields -1, so the caller leaves that slot out. A null or empty a is
        // written as an empty string. The two times come from the caller, not from the location.
        if (location != null) {
            int nameOffset = builder.createString(TextUtil.isEmpty(location.a) ? "" : location.a);
            return FbSchema.createLocation(builder, time, elapsedTime, location.d, nameOffset, location.g, location.f,
                    location.h, location.k, location.i, location.j, location.e, location.c);
        }
        return -1;
    }

    // Reads eight bytes in little-endian order.
    public static long readLong(byte[] bytes, int offset) {
        // Each byte is masked with 0xff before shifting, so a negative byte adds only its low
        // eight bits; FF 00 00 00 00 00 00 00 gives 255, not -1. There is no bounds check, so an
        // offset + 8 past the array length throws ArrayIndexOutOfBoundsException.
        return bytes[offset] & 0xff | (long) (bytes[offset + 1] & 0xff) << 8 | (long) (bytes[offset + 2] & 0xff) << 16
                | (long) (bytes[offset + 3] & 0xff) << 24 | (long) (bytes[offset + 4] & 0xff) << 32
                | (long) (bytes[offset + 5] & 0xff) << 40 | (long) (bytes[offset + 6] & 0xff) << 48
                | (long) (bytes[offset + 7] & 0xff) << 56;
    }

    public static LocationSnapshot decodeLocationSnapshot(byte[] bytes) {
        // Expected layout: an 8-byte version at 0, a 4-byte count at 8, then count ids of 8 bytes
        // each from offset 12. A null array, one shorter than 12 bytes, or any exception yields a
        // fresh LocationSnapshot(5) with nothing read.
        if (bytes != null) {
            int length = bytes.length;
            int offset = 12;
            if (length >= 12) {
                try {
                    LocationSnapshot snapshot = new LocationSnapshot(5);
                    int index = 0;
                    snapshot.version = readLong(bytes, 0);
                    int count = readInt(bytes, 8);
                    // A count larger than the data stops early and keeps the ids read so far. With
                    // 28 bytes and count 3, ids are read at 12 and 20; the third would end at 36 >
                    // 28, so two are returned. A negative count reads none, and repeated ids
                    // collapse in the set.
                    while (index < count) {
                        int next = offset + 8;
                        if (next > bytes.length) {
                            return snapshot;
                        }
                        ((HashSet) snapshot.ids).add(readLong(bytes, offset));
                        index++;
                        offset = next;
                    }
                    return snapshot;
                } catch (Exception e) {
                    return new LocationSnapshot(5);
                }
            }
        }
        return new LocationSnapshot(5);
    }

    public static CompositeKey decodeCompositeKey(byte[] bytes, boolean flag) {
        // Layout: one header byte, a 4-byte count at 1, then 28-byte entries from offset 5, which
        // is the format encodeCompositeKey writes. Null input, input under 5 bytes, or any
        // exception gives a fresh CompositeKey(flag) with no header read.
        if (bytes != null) {
            int length = bytes.length;
            int offset = 5;
            if (length >= 5) {
                try {
                    CompositeKey compositeKey = new CompositeKey(flag);
                    int index = 0;
                    compositeKey.header = bytes[0];
                    int count = readInt(bytes, 1);
                    // Entries are parsed only when the bytes after the header form a whole number
                    // of 28-byte entries; otherwise the key comes back with its header set and no
                    // entries. For 61 bytes, 56 % 28 == 0, so up to two entries are read, further
                    // limited by count.
                    if ((bytes.length - 5) % 28 == 0) {
                        while (index < count) {
                            int next = offset + 28;
                            if (next > bytes.length) {
                                return compositeKey;
                            }
                            TileKey tileKey = new TileKey();
                            tileKey.first = readInt(bytes, offset);
                            tileKey.second = readInt(bytes, offset + 4);
                            tileKey.start = readLong(bytes, offset + 8);
                            tileKey.end = readLong(bytes, offset + 16);
                            // Moves past the two ints and two longs (4 + 4 + 8 + 8 = 24 bytes),
                            // so the state is read at entry start + 24. The next entry still
                            // starts at entry start + 28.
                            offset += 24;
                            tileKey.state = readInt(bytes, offset);
                            compositeKey.entries.add(tileKey);
                            // When several entries have state 1, the last one read becomes active,
                            // since each match overwrites the previous one.
                            if (tileKey.state == 1) {
                                compositeKey.active = tileKey;
                            }
                            index++;
                            offset = next;
                        }
                    }
                    return compositeKey;
                } catch (Exception e) {
                    return new CompositeKey(flag);
                }
            }
        }
        return new CompositeKey(flag);
    }

    public static JSONObject poiToJson(Poi poi) {
        // Null input gives null, and so does a JSONException from any put; a partly filled object
        // is never returned.
        if (poi == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", poi.id);
            jSONObject.put("name", poi.name);
            jSONObject.put("lon", poi.lon);
            jSONObject.put("lat", poi.lat);
            jSONObject.put("categoryIds", poi.categoryIds);
            jSONObject.put("extConfidence", poi.extConfidence);
            return jSONObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject nearbyPoiToJson(NearbyPoi nearbyPoi) {
        // Writes the same six keys as poiToJson, in the same order, from a NearbyPoi.
        if (nearbyPoi == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", nearbyPoi.id);
            jSONObject.put("name", nearbyPoi.name);
            jSONObject.put("lon", nearbyPoi.lon);
            jSONObject.put("lat", nearbyPoi.lat);
            jSONObject.put("categoryIds", nearbyPoi.categoryIds);
            jSONObject.put("extConfidence", nearbyPoi.extConfidence);
            return jSONObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject floorPoiToJson(FloorPoi floorPoi) {
        // Same as poiToJson, with a floor key written first.
        if (floorPoi == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("floor", floorPoi.floor);
            jSONObject.put("id", floorPoi.id);
            jSONObject.put("name", floorPoi.name);
            jSONObject.put("lon", floorPoi.lon);
            jSONObject.put("lat", floorPoi.lat);
            jSONObject.put("categoryIds", floorPoi.categoryIds);
            jSONObject.put("extConfidence", floorPoi.extConfidence);
            return jSONObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject indoorPoiToJson(IndoorPoi indoorPoi) {
        // Writes the same seven keys as floorPoiToJson, from an IndoorPoi.
        if (indoorPoi == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("floor", indoorPoi.floor);
            jSONObject.put("id", indoorPoi.id);
            jSONObject.put("name", indoorPoi.name);
            jSONObject.put("lon", indoorPoi.lon);
            jSONObject.put("lat", indoorPoi.lat);
            jSONObject.put("categoryIds", indoorPoi.categoryIds);
            jSONObject.put("extConfidence", indoorPoi.extConfidence);
            return jSONObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void sendGnssFeedback(long time, GnssFeedback feedback, FeedbackRequest request, boolean includeDetails) {
        // Any exception, including one from a null feedback or request, is caught at the end and
        // logged under gnss_fb. Nothing is then reported, and the error does not reach the caller.
        try {
            com.loc.w3 builder = new com.loc.w3();
            int versionOffset = builder.createString(Log2.getVersion());
            int locationOffset = writeLocation(builder, request.location, request.locationTime,
                    request.locationElapsedTime);
            // A missing device key or note is sent as the literal text null rather than left out,
            // so slots 10 and 12 are always filled.
            int deviceOffset = builder.createString(TextUtil.isEmpty(Log2.deviceKey) ? "null" : Log2.deviceKey);
            int noteOffset = builder.createString(!TextUtil.isEmpty(request.note) ? request.note : "null");
            int[] ids = feedback.ids;
            int marker = FbSchema.marker;
            builder.startVector(4, ids.length, 4);
            // Ids are added from the last index to the first between startVector and endVector.
            // For an empty array the loop runs zero times, but the vector is still started and
            // ended.
            for (int i = ids.length - 1; i >= 0; i--) {
                builder.addInt(ids[i]);
            }
            int idsOffset = builder.endVector();
            AmapLocation feedbackLocation = feedback.location;
            // The TimeSource.INSTANCE.getClass() calls only dereference the instance. The times
            // come straight from System.currentTimeMillis and SystemClock.elapsedRealtime, so
            // feedback.location is stamped with the moment of sending.
            TimeSource.INSTANCE.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            TimeSource.INSTANCE.getClass();
            int feedbackLocationOffset = writeLocation(builder, feedbackLocation, currentTimeMillis,
                    SystemClock.elapsedRealtime());
            int recordOffset = -1;
            int sensorOffset;
            // Sensor data is written only when includeDetails is set and request.sensors is
            // non-null. A failure inside this block is logged and drops only the sensor slot; the
            // rest of the report still goes out.
            if (includeDetails) {
                List sensors = request.sensors;
                long sensorEndTime = request.sensorEndTime;
                long sensorStartTime = request.sensorStartTime;
                if (sensors == null) {
                    sensorOffset = -1;
                } else {
                    try {
                        int sensorsVector = writeSensors(builder, sensors);
                        int sensorMarker = FbSchema.marker;
                        // The sensor table has three slots: 0 start time, 1 end time and 2 the
                        // sample vector. Slot 2 is added only when writeSensors returned a
                        // positive offset; it returns -1 for an empty or all-null list.
                        builder.startObject(3);
                        builder.addLong(0, sensorStartTime, 0L);
                        builder.addLong(1, sensorEndTime, 0L);
                        if (sensorsVector > 0) {
                            builder.addOffset(2, sensorsVector, 0);
                        }
                        sensorOffset = builder.endObject();
                    } catch (Exception exception) {
                        Log2.logError("gnss_fb", exception);
                        sensorOffset = -1;
                    }
                }
            } else {
                sensorOffset = -1;
            }
            if (includeDetails) {
                // Only the newest entry, the last element of request.gnssRecords, is sent here.
                // Unlike writeGnssRecords, this code neither reads nor sets its sent flag.
                CopyOnWriteArrayList records = request.gnssRecords;
                GnssRecord record;
                if (records != null && records.size() != 0) {
                    record = (GnssRecord) records.get(records.size() - 1);
                } else {
                    record = null;
                }
                if (record != null) {
                    int measurementsOffset = writeMeasurements(builder, record.measurements);
                    int clockOffset = writeGnssClock(builder, record.clock);
                    int recordMarker = FbSchema.marker;
                    // Uses the same four-slot record layout as writeGnssRecords: 0 system time, 1
                    // elapsed time, 2 measurements, 3 clock. The last two are skipped when their
                    // writer returned -1.
                    builder.startObject(4);
                    builder.addLong(0, record.systemTime, 0L);
                    builder.addLong(1, record.elapsedTime, 0L);
                    if (clockOffset > 0) {
                        builder.addOffset(3, clockOffset, 0);
                    }
                    if (measurementsOffset > 0) {
                        builder.addOffset(2, measurementsOffset, 0);
                    }
                    recordOffset = builder.endObject();
                }
            }
            int rootMarker = FbSchema.marker;
            // The root has 13 slots, filled by index rather than in call order: 0 time, 1 request
            // location, 2 GNSS record, 3 sensors, 4 location mode, 5 feedback mode, 6 and 7
            // counts, 8 ids, 9 feedback location, 10 device key, 11 version, 12 note.
            builder.startObject(13);
            builder.addLong(0, time, 0L);
            if (recordOffset > 0) {
                builder.addOffset(2, recordOffset, 0);
            }
            if (sensorOffset > 0) {
                builder.addOffset(3, sensorOffset, 0);
            }
            builder.addByte(4, (byte) Log2.locationMode, 0);
            if (locationOffset > 0) {
                builder.addOffset(1, locationOffset, 0);
            }
            // Counts are narrowed to short and modes to byte, so out-of-range values wrap: a
            // primaryCount of 70000 is written as 4464 (70000 - 65536).
            builder.addShort(6, (short) feedback.primaryCount, 0);
            builder.addShort(7, (short) feedback.secondaryCount, 0);
            builder.addOffset(10, deviceOffset, 0);
            builder.addByte(5, (byte) feedback.mode, 0);
            if (idsOffset > 0) {
                builder.addOffset(8, idsOffset, 0);
            }
            if (feedbackLocationOffset > 0) {
                builder.addOffset(9, feedbackLocationOffset, 0);
            }
            builder.addOffset(11, versionOffset, 0);
            builder.addOffset(12, noteOffset, 0);
            builder.finish(builder.endObject());
            // The finished bytes are compressed, encoded to text and reported under 100840 as the
            // bytes of that string. An empty encoding sends nothing.
            String encoded = ScopeUtils.encode(Compression.compress(builder.sizedByteArray()));
            if (!TextUtil.isEmpty(encoded)) {
                GeoUtils.report(encoded.getBytes(), 100840);
            }
        } catch (Exception exception) {
            Log2.logError("gnss_fb", exception);
        }
    }

    /**
     * Builds a 9-slot root and reports it under 100542. The slots are 0 time, 1 feedback mode, 2
     * location, 3 ids, 4 feedback location, 5 unsent GNSS records, 6 device key, 7 score and 8
     * version. writeGnssRecords flags records as sent while writing them, before compression or
     * reporting, so an exception after that point leaves them flagged and later sends skip them.
     */
    public static void sendLocationRecord(long time, GnssFeedback feedback, List records, AmapLocation location,
            long locationTime, long locationElapsedTime, double score) {
        try {
            com.loc.w3 builder = new com.loc.w3();
            int versionOffset = builder.createString(Log2.getVersion());
            int locationOffset = writeLocation(builder, location, locationTime, locationElapsedTime);
            // recordOffsets is empty when every record was already sent; the vector is then
            // started and ended with no elements.
            int[] recordOffsets = writeGnssRecords(builder, records);
            int marker = FbSchema.marker;
            builder.startVector(4, recordOffsets.length, 4);
            for (int i = recordOffsets.length - 1; i >= 0; i--) {
                builder.addOffset(recordOffsets[i]);
            }
            int recordsOffset = builder.endVector();
            int deviceOffset = builder.createString(TextUtil.isEmpty(Log2.deviceKey) ? "null" : Log2.deviceKey);
            int[] ids = feedback.ids;
            builder.startVector(4, ids.length, 4);
            for (int i = ids.length - 1; i >= 0; i--) {
                builder.addInt(ids[i]);
            }
            int idsOffset = builder.endVector();
            AmapLocation feedbackLocation = feedback.location;
            TimeSource.INSTANCE.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            TimeSource.INSTANCE.getClass();
            int feedbackLocationOffset = writeLocation(builder, feedbackLocation, currentTimeMillis,
                    SystemClock.elapsedRealtime());
            builder.startObject(9);
            builder.addLong(0, time, 0L);
            if (locationOffset > 0) {
                builder.addOffset(2, locationOffset, 0);
            }
            if (recordsOffset > 0) {
                builder.addOffset(5, recordsOffset, 0);
            }
            builder.addOffset(6, deviceOffset, 0);
            builder.addByte(1, (byte) feedback.mode, 0);
            if (idsOffset > 0) {
                builder.addOffset(3, idsOffset, 0);
            }
            if (feedbackLocationOffset > 0) {
                builder.addOffset(4, feedbackLocationOffset, 0);
            }
            builder.addDouble(7, score, 0.0);
            builder.addOffset(8, versionOffset, 0);
            builder.finish(builder.endObject());
            String encoded = ScopeUtils.encode(Compression.compress(builder.sizedByteArray()));
            if (!TextUtil.isEmpty(encoded)) {
                GeoUtils.report(encoded.getBytes(), 100542);
            }
            return;
        } catch (Exception exception) {
            Log2.logError("gnss_fb", exception);
            return;
        }
    }

    /**
     * Follows the pattern of sendLocationRecord with a 16-slot root reported under 100541. It also
     * adds location mode at 1, a matched location at 3, a third count at 7, flag as byte 1 or 0 at
     * 12, an optional empty string at 13, the fixed value 6000 at 14 and the version at 15.
     */
    public static void sendLocationResult(long time, GnssFeedback feedback, List records, boolean flag,
            AmapLocation location, long locationTime, long locationElapsedTime, AmapLocation matchedLocation) {
        try {
            com.loc.w3 builder = new com.loc.w3();
            int versionOffset = builder.createString(Log2.getVersion());
            int locationOffset = writeLocation(builder, location, locationTime, locationElapsedTime);
            int[] recordOffsets = writeGnssRecords(builder, records);
            int marker = FbSchema.marker;
            builder.startVector(4, recordOffsets.length, 4);
            for (int i = recordOffsets.length - 1; i >= 0; i--) {
                builder.addOffset(recordOffsets[i]);
            }
            int recordsOffset = builder.endVector();
            int noOffset = -1;
            int matchedOffset;
            // A matched location is written only when one is given. Its description is used only
            // for an ExtendedLocation whose description is non-empty; otherwise an empty string
            // goes in. A separate empty string fills the other string argument of
            // createMatchedLocation.
            if (matchedLocation != null) {
                int emptyOffset = builder.createString("");
                int descriptionOffset = builder.createString(TextUtil.isEmpty(
                        matchedLocation instanceof ExtendedLocation ? ((ExtendedLocation) matchedLocation).description : "")
                        || !(matchedLocation instanceof ExtendedLocation) ? ""
                                : ((ExtendedLocation) matchedLocation).description);
                matchedOffset = FbSchema.createMatchedLocation(builder, matchedLocation.d, matchedLocation.g,
                        matchedLocation.f, matchedLocation.k, matchedLocation.i, emptyOffset, descriptionOffset);
            } else {
                matchedOffset = -1;
            }
            int deviceOffset = builder.createString(TextUtil.isEmpty(Log2.deviceKey) ? "null" : Log2.deviceKey);
            // Slot 13 gets an empty string only when Log2.reportLevel is 2; otherwise extraOffset
            // stays -1 and the slot is left out.
            int extraOffset = Log2.reportLevel == 2 ? builder.createString("") : noOffset;
            int[] ids = feedback.ids;
            builder.startVector(4, ids.length, 4);
            for (int i = ids.length - 1; i >= 0; i--) {
                builder.addInt(ids[i]);
            }
            int idsOffset = builder.endVector();
            AmapLocation feedbackLocation = feedback.location;
            TimeSource.INSTANCE.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            TimeSource.INSTANCE.getClass();
            int feedbackLocationOffset = writeLocation(builder, feedbackLocation, currentTimeMillis,
                    SystemClock.elapsedRealtime());
            builder.startObject(16);
            builder.addLong(0, time, 0L);
            builder.addByte(1, (byte) Log2.locationMode, 0);
            if (locationOffset > 0) {
                builder.addOffset(2, locationOffset, 0);
            }
            if (matchedOffset > 0) {
                builder.addOffset(3, matchedOffset, 0);
            }
            builder.addShort(5, (short) feedback.primaryCount, 0);
            builder.addShort(6, (short) feedback.secondaryCount, 0);
            builder.addShort(7, (short) feedback.tertiaryCount, 0);
            if (recordsOffset > 0) {
                builder.addOffset(10, recordsOffset, 0);
            }
            builder.addOffset(11, deviceOffset, 0);
            builder.addByte(4, (byte) feedback.mode, 0);
            if (idsOffset > 0) {
                builder.addOffset(8, idsOffset, 0);
            }
            if (feedbackLocationOffset > 0) {
                builder.addOffset(9, feedbackLocationOffset, 0);
            }
            builder.addByte(12, (byte) (flag ? 1 : 0), 0);
            if (extraOffset > 0) {
                builder.addOffset(13, extraOffset, 0);
            }
            // The AssistManager instance is fetched but nothing is read from it; slot 14 gets the
            // literal 6000.
            AssistManager.getInstance().getClass();
            builder.addLong(14, 6000L, 0L);
            builder.addOffset(15, versionOffset, 0);
            builder.finish(builder.endObject());
            String encoded = ScopeUtils.encode(Compression.compress(builder.sizedByteArray()));
            if (!TextUtil.isEmpty(encoded)) {
                GeoUtils.report(encoded.getBytes(), 100541);
            }
            return;
        } catch (Exception exception) {
            Log2.logError("gnss_fb", exception);
            return;
        }
    }

    public static boolean hasKey(JSONObject object, String key) {
        // Returns false for a null object instead of throwing.
        return object != null && object.has(key);
    }

    // Little-endian encoding.
    public static byte[] intToBytes(int value) {
        // value >>= 8 is an arithmetic shift, but only the low four bytes are kept, so negative
        // values round-trip. 0x01020304 gives 04 03 02 01 and -1 gives FF FF FF FF; readInt turns
        // these back into 0x01020304 and -1.
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = Integer.valueOf(value & 0xff).byteValue();
            value >>= 8;
        }
        return bytes;
    }

    // Little-endian encoding.
    public static byte[] longToBytes(long value) {
        // Uses the same scheme over eight bytes, matching readLong: 256L gives 00 01 00 00 00 00
        // 00 00.
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = Long.valueOf(0xffL & value).byteValue();
            value >>= 8;
        }
        return bytes;
    }

    public static byte[] encodeLocationSnapshot(LocationSnapshot locationSnapshot) {
        // Inverse of decodeLocationSnapshot: an 8-byte version, a 4-byte id count, then each id as
        // 8 bytes, so n ids give 12 + 8n bytes. A snapshot with version 0 and no ids returns null
        // rather than 12 bytes.
        HashSet hashSet = (HashSet) locationSnapshot.ids;
        if (locationSnapshot.version == 0L && hashSet.size() == 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        byteArrayOutputStream.write(longToBytes(locationSnapshot.version), 0, 8);
        byteArrayOutputStream.write(intToBytes(hashSet.size()), 0, 4);
        // Ids come out in HashSet iteration order, so equal sets can give different byte orders;
        // decoding back into a set removes that difference.
        for (Long id : (HashSet<Long>) hashSet) {
            byteArrayOutputStream.write(longToBytes(id.longValue()), 0, 8);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] encodeCompositeKey(CompositeKey compositeKey) {
        // A header of 0 returns null even when entries exist, so those entries are not written.
        // Otherwise the output is 5 + 28 × entries bytes, the size that decodeCompositeKey's
        // multiple-of-28 check accepts.
        ArrayList arrayList = compositeKey.entries;
        if (compositeKey.header == 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(64);
        // write(int) keeps only the low eight bits of header, matching the single header byte the
        // decoder reads.
        byteArrayOutputStream.write(compositeKey.header);
        byteArrayOutputStream.write(intToBytes(arrayList.size()), 0, 4);
        // The active entry is not stored separately; decodeCompositeKey recovers it from state ==
        // 1.
        for (TileKey tileKey : (ArrayList<TileKey>) arrayList) {
            byteArrayOutputStream.write(intToBytes(tileKey.first), 0, 4);
            byteArrayOutputStream.write(intToBytes(tileKey.second), 0, 4);
            byteArrayOutputStream.write(longToBytes(tileKey.start), 0, 8);
            byteArrayOutputStream.write(longToBytes(tileKey.end), 0, 8);
            byteArrayOutputStream.write(intToBytes(tileKey.state), 0, 4);
        }
        return byteArrayOutputStream.toByteArray();
    }

    // Writes only records not sent before and marks them as sent.
    public static int[] writeGnssRecords(com.loc.w3 builder, List records) {
        // Because sent is set on the shared GnssRecord objects, a second call over the same list
        // writes nothing and returns an empty array.
        ArrayList pending = new ArrayList<>();
        for (GnssRecord record : (List<GnssRecord>) records) {
            if (!record.sent) {
                pending.add(record);
                record.sent = true;
            }
        }
        int size = pending.size();
        int[] offsets = new int[size];
        // Offsets are returned in the order the unsent records appeared in the list. The record
        // table layout matches the one sendGnssFeedback builds inline.
        for (int i = 0; i < size; i++) {
            GnssRecord record = (GnssRecord) pending.get(i);
            int measurementsOffset = writeMeasurements(builder, record.measurements);
            int clockOffset = writeGnssClock(builder, record.clock);
            int marker = FbSchema.marker;
            builder.startObject(4);
            builder.addLong(0, record.systemTime, 0L);
            builder.addLong(1, record.elapsedTime, 0L);
            if (clockOffset > 0) {
                builder.addOffset(3, clockOffset, 0);
            }
            if (measurementsOffset > 0) {
                builder.addOffset(2, measurementsOffset, 0);
            }
            offsets[i] = builder.endObject();
        }
        return offsets;
    }

    // Unavailable measurement values are written as -9999.
    public static int writeMeasurements(com.loc.w3 builder, List measurements) {
        // Returns -1 below SDK 26, for a null list, or when every entry is null, so the caller
        // leaves the measurements slot empty.
        if (Log2.getSdkInt() >= 26 && measurements != null) {
            ArrayList valid = new ArrayList<>();
            for (RawMeasurement measurement : (List<RawMeasurement>) measurements) {
                if (measurement != null) {
                    valid.add(measurement);
                }
            }
            int size = valid.size();
            if (size != 0) {
                int[] offsets = new int[size];
                for (int i = 0; i < size; i++) {
                    RawMeasurement measurement = (RawMeasurement) valid.get(i);
                    // The code type text is used only on SDK 29 or later and only when non-empty;
                    // otherwise the literal string null is written.
                    int codeTypeOffset = builder.createString(
                            Log2.getSdkInt() >= 29 && !TextUtil.isEmpty(measurement.codeType) ? measurement.codeType
                                    : "null");
                    int svid = measurement.svid;
                    double timeOffset = measurement.timeOffset;
                    double cn0 = measurement.cn0;
                    double snr = measurement.snr;
                    // gainControl starts at -9999 and is replaced only when automaticGainControl
                    // is not Double.MAX_VALUE. The other sentinels are Double.MAX_VALUE for snr,
                    // carrierPhase and its uncertainty, -1.0F for carrierFrequency and
                    // Long.MAX_VALUE for carrierCycles.
                    double gainControl = -9999.0;
                    if (snr == Double.MAX_VALUE) {
                        snr = -9999.0;
                    }
                    float carrierFrequency = measurement.carrierFrequency;
                    if (carrierFrequency == -1.0F) {
                        carrierFrequency = -9999.0F;
                    }
                    long carrierCycles = measurement.carrierCycles;
                    if (carrierCycles == Long.MAX_VALUE) {
                        carrierCycles = -9999L;
                    }
                    double carrierPhase = measurement.carrierPhase;
                    double carrierPhaseValue = carrierPhase != Double.MAX_VALUE ? carrierPhase : -9999.0;
                    double carrierPhaseUncertainty = measurement.carrierPhaseUncertainty;
                    double carrierPhaseUncertaintyValue = carrierPhaseUncertainty != Double.MAX_VALUE
                            ? carrierPhaseUncertainty : -9999.0;
                    // These are passed through without a sentinel check: svid, timeOffset, cn0,
                    // pseudorangeRate and its uncertainty, state, constellationType,
                    // accumulatedDeltaRange, receivedSvTime and its uncertainty, basebandCn0 and
                    // both inter-signal biases.
                    double pseudorangeRate = measurement.pseudorangeRate;
                    int state = measurement.state;
                    int constellationType = measurement.constellationType;
                    double pseudorangeRateUncertainty = measurement.pseudorangeRateUncertainty;
                    double accumulatedDeltaRange = measurement.accumulatedDeltaRange;
                    long receivedSvTime = measurement.receivedSvTime;
                    long receivedSvTimeUncertainty = measurement.receivedSvTimeUncertainty;
                    double automaticGainControl = measurement.automaticGainControl;
                    if (automaticGainControl != Double.MAX_VALUE) {
                        gainControl = automaticGainControl;
                    }
                    offsets[i] = FbSchema.createMeasurement(builder, svid, timeOffset, cn0, snr, carrierFrequency,
                            carrierCycles, carrierPhaseValue, carrierPhaseUncertaintyValue, pseudorangeRate,
                            codeTypeOffset, state, constellationType, pseudorangeRateUncertainty,
                            accumulatedDeltaRange, receivedSvTime, receivedSvTimeUncertainty, gainControl,
                            measurement.basebandCn0, measurement.fullInterSignalBias,
                            measurement.satelliteInterSignalBias);
                }
                int marker = FbSchema.marker;
                // Measurement offsets are added from last to first, as in the other vector writers
                // here.
                builder.startVector(4, size, 4);
                for (int i = size - 1; i >= 0; i--) {
                    builder.addOffset(offsets[i]);
                }
                return builder.endVector();
            }
        }
        return -1;
    }

    // Reads four bytes in little-endian order.
    public static int readInt(byte[] bytes, int offset) {
        // Bytes 04 03 02 01 at offset give 0x01020304. Four FF bytes give -1, because the top byte
        // shifted left by 24 lands in the sign bit. Like readLong, it does no bounds check.
        int first = bytes[offset] & 0xff;
        int second = bytes[offset + 1] & 0xff;
        int third = bytes[offset + 2] & 0xff;
        return (bytes[offset + 3] & 0xff) << 24 | (third << 16 | (first | second << 8));
    }

    public static int writeSensors(com.loc.w3 builder, List sensors) {
        // Null entries are skipped. A null or all-null list, or any exception while writing
        // (logged under gnss_fb), returns -1.
        if (sensors != null) {
            try {
                ArrayList valid = new ArrayList<>();
                for (SensorEntry sensorEntry : (List<SensorEntry>) sensors) {
                    if (sensorEntry != null) {
                        valid.add(sensorEntry);
                    }
                }
                if (valid.size() != 0) {
                    int size = valid.size();
                    int[] offsets = new int[size];
                    for (int i = 0; i < valid.size(); i++) {
                        // The booleans moving, stationary and calibrated are each written as byte
                        // 1 or 0.
                        SensorSample sample = (SensorEntry) valid.get(i);
                        offsets[i] = FbSchema.createSensor(builder, (byte) (sample.moving ? 1 : 0), sample.x, sample.y,
                                sample.z, sample.accuracy, sample.time, (byte) (sample.stationary ? 1 : 0),
                                (byte) (sample.calibrated ? 1 : 0), sample.type);
                    }
                    int marker = FbSchema.marker;
                    builder.startVector(4, size, 4);
                    // size is reused as the countdown index, so offsets are added from the last
                    // sample to the first.
                    size--;
                    for (; size >= 0; size--) {
                        builder.addOffset(offsets[size]);
                    }
                    return builder.endVector();
                }
            } catch (Exception exception) {
                Log2.logError("gnss_fb", exception);
            }
        }
        return -1;
    }

    // Walks up the view hierarchy until a view carries an owner tag.
    public static final ViewModelStoreOwnerLike findViewTreeOwner(View view) {
        // getClass() on a null view throws NullPointerException before the loop runs. The loop's
        // null test therefore only ends the walk after a non-View parent.
        view.getClass();
        while (view != null) {
            Object tag = view.getTag(ResourceIds.view_tree_view_model_store_owner);
            ViewModelStoreOwnerLike owner;
            // A tag of any other type counts as no owner, and the walk moves on to the parent.
            if (tag instanceof ViewModelStoreOwnerLike) {
                owner = (ViewModelStoreOwnerLike) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            // The walk stops and returns null once the parent is not a View, including a null
            // parent.
            ViewParent parent = LocationFormatter.parentOf(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    public static final void appendWithPlus(String text, StringBuilder builder) {
        // A plus sign goes in only between items: appending a then b to an empty builder gives
        // a+b. An empty text still adds the separator when the builder is non-empty.
        if (builder.length() > 0) {
            builder.append('+');
        }
        builder.append(text);
    }
}
