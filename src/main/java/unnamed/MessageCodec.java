/*
 * Turns one collected ReportData snapshot into request structures for two parallel layouts, V1 and
 * V2, and serializes a finished request into bytes. Each static builder fills one part of a
 * request: device identity, payload, Wi‑Fi list, cell list, Bluetooth tags or app info. Each V2
 * builder repeats its V1 twin's logic with its own entry types, so a change to one needs the same
 * change in the other. Most string fields take a non-empty value from data.config under a short
 * key and otherwise the matching ReportData field. encodeRequest, chosen by kind, sets the
 * envelope header, writes the body and may compress it.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * The builders are static and share no state; the only per-instance value is kind, read by
 * encodeRequest and decodeResponse.
 */
public final class MessageCodec extends BaseCodec {

    // Selects which request layout encodeRequest writes.
    public final int kind;

    /**
     * Kind 0 makes encodeRequest treat its argument as a RequestMessageV1 with ProtoWriterV1;
     * every other value, negatives included, selects the V2 message and writer.
     */
    public MessageCodec(int kind) {
        this.kind = kind;
    }

    /**
     * Copies one cell's identity and radio values into a V1 entry. mcc, mnc and lac equal to
     * Integer.MAX_VALUE are written as 65535, so that value fits a 16-bit field; every other
     * value, negatives included, passes through unchanged. For example, mcc MAX_VALUE becomes
     * 65535 and mcc 460 stays 460. Callers mask cellAge and networkId to 16 bits before calling,
     * and pass zero for the last three ids when they have none.
     */
    public static void applyCellDataV1(LocationRequestMessage info, int mcc, int mnc, long cellId, int lac, byte signal, int cellAge, int systemId, int networkId, int baseStationId) {
        info.mcc = mcc == Integer.MAX_VALUE ? 65535 : mcc;
        info.mnc = mnc == Integer.MAX_VALUE ? 65535 : mnc;
        info.cellId = cellId;
        info.lac = lac == Integer.MAX_VALUE ? 65535 : lac;
        info.signal = signal;
        info.cellAge = cellAge;
        info.systemId = systemId;
        info.networkId = networkId;
        info.baseStationId = baseStationId;
    }

    /**
     * Same mapping as applyCellDataV1 but into a CellEntryV2, including the Integer.MAX_VALUE to
     * 65535 rule for mcc, mnc and lac.
     */
    public static void applyCellDataV2(CellEntryV2 entry, int mcc, int mnc, long cellId, int lac, byte signal, int cellAge, int systemId, int networkId, int baseStationId) {
        entry.mcc = mcc == Integer.MAX_VALUE ? 65535 : mcc;
        entry.mnc = mnc == Integer.MAX_VALUE ? 65535 : mnc;
        entry.cellId = cellId;
        entry.lac = lac == Integer.MAX_VALUE ? 65535 : lac;
        entry.signal = signal;
        entry.cellAge = cellAge;
        entry.systemId = systemId;
        entry.networkId = networkId;
        entry.baseStationId = baseStationId;
    }

    /**
     * Builds a V1 entry from a LocationRecord. Only mcc, signal and cellAge are copied onto the
     * entry itself, so mnc, lac and cellId keep their defaults. Coordinates, accuracy, timestamp
     * and flags go into a new GeoPointV1 built with 1, unlike the 0 used for plain location lists.
     * buildCellInfosV1 also passes CellInfoLocation cells here, so that type must extend
     * LocationRecord.
     */
    public static void convertLocationV1(LocationRecord record, LocationRequestMessage info) {
        info.mcc = record.mcc;
        GeoPointV1 point = new GeoPointV1(1);
        point.accuracy = record.accuracy;
        point.latitude = record.latitude;
        point.longitude = record.longitude;
        point.timestamp = record.timestamp;
        point.flags = record.flags;
        info.location = point;
        info.signal = record.signal;
        // Only the low 16 bits of the age survive; for example 70000 becomes 70000 & 0xffff =
        // 4464.
        info.cellAge = record.cellAge & 0xffff;
    }

    /**
     * V2 twin of convertLocationV1, writing a GeoPointV2 built with 1 into a CellEntryV2 and
     * masking cellAge the same way.
     */
    public static void convertLocationV2(LocationRecord record, CellEntryV2 entry) {
        entry.mcc = record.mcc;
        GeoPointV2 point = new GeoPointV2(1);
        point.accuracy = record.accuracy;
        point.latitude = record.latitude;
        point.longitude = record.longitude;
        point.timestamp = record.timestamp;
        point.flags = record.flags;
        entry.location = point;
        entry.signal = record.signal;
        entry.cellAge = record.cellAge & 0xffff;
    }

    /**
     * Builds the V1 device-identity message. Each config-overridable field uses the config string
     * when ByteUtils.isNotEmpty accepts it; otherwise it uses the ReportData field, even if that
     * is null or empty. deviceId, simId and extraId have no config key and are set only when
     * non-empty, so otherwise the message keeps its default. data.config must be non-null because
     * every lookup dereferences it.
     */
    public static ProtoMessage buildDeviceInfoV1(ReportData data) {
        ProtoMessage message = new ProtoMessage();
        String model = data.model;
        String configModel = data.config.get("model");
        // For example, a config model of "" falls back to data.model, while any non-empty config
        // value replaces it.
        message.model = ByteUtils.isNotEmpty(configModel) ? configModel : model;

        String os = data.os;
        String configOs = data.config.get("os");
        message.os = ByteUtils.isNotEmpty(configOs) ? configOs : os;

        String appName = data.appName;
        String configAppName = data.config.get("appName");
        message.appName = ByteUtils.isNotEmpty(configAppName) ? configAppName : appName;

        if (ByteUtils.isNotEmpty(data.getDeviceId())) {
            message.deviceId = data.getDeviceId();
        }
        if (ByteUtils.isNotEmpty(data.getSimId())) {
            message.simId = data.getSimId();
        }
        // agentInfo is stored as its toString form and left unset when absent.
        if (data.getAgentInfo() != null) {
            message.agentInfo = data.getAgentInfo().toString();
        }
        String sdkVer = data.sdkVersion;
        String configSdkVer = data.config.get("sdkVer");
        message.sdkVersion = ByteUtils.isNotEmpty(configSdkVer) ? configSdkVer : sdkVer;

        String colVer = data.collectorVersion;
        String configColVer = data.config.get("colVer");
        message.collectorVersion = ByteUtils.isNotEmpty(configColVer) ? configColVer : colVer;

        String utdId = data.utdId;
        String configUtdId = data.config.get("utdId");
        message.utdId = ByteUtils.isNotEmpty(configUtdId) ? configUtdId : utdId;

        String sn = data.serialNumber;
        String configSn = data.config.get("sn");
        message.serialNumber = ByteUtils.isNotEmpty(configSn) ? configSn : sn;

        String oaid = data.oaid;
        String configOaid = data.config.get("oaid");
        message.oaid = ByteUtils.isNotEmpty(configOaid) ? configOaid : oaid;

        if (ByteUtils.isNotEmpty(data.getExtraId())) {
            message.extraId = data.getExtraId();
        }
        // serverIp comes only from config; with no usable config value it is set to null
        // explicitly rather than to a ReportData field.
        String serverIp = data.config.get("serverIp");
        message.serverIp = ByteUtils.isNotEmpty(serverIp) ? serverIp : null;
        return message;
    }

    /**
     * V2 twin of buildDeviceInfoV1 filling a MessageRecord with the same config-first rules, the
     * same three only-if-non-empty ids and the config-only serverIp.
     */
    public static MessageRecord buildDeviceInfoV2(ReportData data) {
        MessageRecord record = new MessageRecord();
        String model = data.model;
        String configModel = data.config.get("model");
        record.model = ByteUtils.isNotEmpty(configModel) ? configModel : model;

        String os = data.os;
        String configOs = data.config.get("os");
        record.os = ByteUtils.isNotEmpty(configOs) ? configOs : os;

        String appName = data.appName;
        String configAppName = data.config.get("appName");
        record.appName = ByteUtils.isNotEmpty(configAppName) ? configAppName : appName;

        if (ByteUtils.isNotEmpty(data.getDeviceId())) {
            record.deviceId = data.getDeviceId();
        }
        if (ByteUtils.isNotEmpty(data.getSimId())) {
            record.simId = data.getSimId();
        }
        if (data.getAgentInfo() != null) {
            record.agentInfo = data.getAgentInfo().toString();
        }
        String sdkVer = data.sdkVersion;
        String configSdkVer = data.config.get("sdkVer");
        record.sdkVersion = ByteUtils.isNotEmpty(configSdkVer) ? configSdkVer : sdkVer;

        String colVer = data.collectorVersion;
        String configColVer = data.config.get("colVer");
        record.collectorVersion = ByteUtils.isNotEmpty(configColVer) ? configColVer : colVer;

        String utdId = data.utdId;
        String configUtdId = data.config.get("utdId");
        record.utdId = ByteUtils.isNotEmpty(configUtdId) ? configUtdId : utdId;

        String sn = data.serialNumber;
        String configSn = data.config.get("sn");
        record.serialNumber = ByteUtils.isNotEmpty(configSn) ? configSn : sn;

        String oaid = data.oaid;
        String configOaid = data.config.get("oaid");
        record.oaid = ByteUtils.isNotEmpty(configOaid) ? configOaid : oaid;

        if (ByteUtils.isNotEmpty(data.getExtraId())) {
            record.extraId = data.getExtraId();
        }
        String serverIp = data.config.get("serverIp");
        record.serverIp = ByteUtils.isNotEmpty(serverIp) ? serverIp : null;
        return record;
    }

    /**
     * Assembles the V1 payload. Every field starts as an empty array or list, so a source that is
     * absent in data yields an empty value instead of null. Each present source then replaces its
     * default: encoded proto bytes, listener bytes, extra bytes, signal entries, location points
     * and cell points.
     */
    public static PayloadV1 buildPayloadV1(ReportData data) {
        PayloadV1 payload = new PayloadV1();
        payload.protoData = new byte[0];
        payload.listenerData = new byte[0];
        payload.extraData = new byte[0];
        payload.signalEntries = new ArrayList<>();
        payload.locationPoints = new ArrayList<>();
        payload.cellPoints = new ArrayList<>();

        ProtobufMessage protoMsg = data.protoMessage;
        if (protoMsg != null) {
            // Encoded bytes are cached on the message after the first call.
            byte[] bytes = protoMsg.cachedBytes;
            if (bytes == null) {
                // toBytes runs only while cachedBytes is null, so every later payload built from
                // the same ProtobufMessage reuses this array and does not see changes made to the
                // message afterwards.
                bytes = protoMsg.toBytes();
                protoMsg.cachedBytes = bytes;
            }
            payload.protoData = bytes;
        }
        MultiPurposeListener mpl = data.listener;
        if (mpl != null) {
            // The cast requires mpl.data to hold a byte array, and a null data field replaces the
            // empty default with null.
            payload.listenerData = (byte[]) mpl.data;
        }
        byte[] extra = data.extraBytes;
        if (extra != null) {
            payload.extraData = extra;
        }
        ArrayList<SignalRecord> signalRecords = data.signalRecords;
        // A non-null list, even an empty one, replaces the default. Each record yields exactly one
        // entry; a type outside 1 to 5 still adds an entry carrying only defaults and no
        // typeFlags.
        if (signalRecords != null) {
            ArrayList<LocationRequestMessage> entries = new ArrayList<>();
            for (SignalRecord record : signalRecords) {
                LocationRequestMessage entry = new LocationRequestMessage();
                byte recordType = record.getType();
                // Each branch casts to the record class matching the type byte and stores that
                // byte as the first packBits argument, with 0 for the other two.
                if (recordType == 1) {
                    CdmaSignalRecord cdma = (CdmaSignalRecord) record;
                    entry.cellId = cdma.cellId;
                    entry.cellAge = cdma.getAge();
                    entry.lac = cdma.lac;
                    entry.typeFlags = ByteUtils.packBits((byte) 1, (byte) 0, (byte) 0);
                } else if (recordType == 2) {
                    UmtsSignalRecord umts = (UmtsSignalRecord) record;
                    // Type 2 carries a location instead of cellId and lac, and its age is masked
                    // to 16 bits here, while types 1, 3 and 4 take getAge() as returned.
                    entry.cellAge = umts.age & 0xffff;
                    entry.typeFlags = ByteUtils.packBits((byte) 2, (byte) 0, (byte) 0);
                    GeoPointV1 geoPoint = new GeoPointV1(1);
                    geoPoint.longitude = umts.longitude;
                    geoPoint.latitude = umts.latitude;
                    geoPoint.accuracy = umts.accuracy;
                    entry.location = geoPoint;
                } else if (recordType == 3) {
                    WcdmaSignalRecord wcdma = (WcdmaSignalRecord) record;
                    entry.cellId = wcdma.cellId;
                    entry.cellAge = wcdma.getAge();
                    entry.lac = wcdma.lac;
                    entry.typeFlags = ByteUtils.packBits((byte) 3, (byte) 0, (byte) 0);
                } else if (recordType == 4) {
                    GsmSignalRecord gsm = (GsmSignalRecord) record;
                    entry.cellId = gsm.cellId;
                    entry.cellAge = gsm.getAge();
                    entry.lac = gsm.lac;
                    entry.typeFlags = ByteUtils.packBits((byte) 4, (byte) 0, (byte) 0);
                } else if (recordType == 5) {
                    LteSignalRecord lte = (LteSignalRecord) record;
                    entry.cellId = lte.cellId;
                    entry.cellAge = lte.age & 0xffff;
                    entry.lac = lte.lac;
                    entry.typeFlags = ByteUtils.packBits((byte) 5, (byte) 0, (byte) 0);
                }
                entries.add(entry);
            }
            payload.signalEntries = entries;
        }

        ArrayList<LatLngPoint> latLngs = data.latLngPoints;
        // Degrees are scaled by one million and rounded to an int, so 31.2304 becomes 31230400.
        // Values up to ±180 stay below the int limit of about 2.147 billion.
        if (latLngs != null && latLngs.size() > 0) {
            ArrayList<GeoPointV1> geoPoints = new ArrayList<>();
            for (LatLngPoint loc : latLngs) {
                GeoPointV1 geoPoint = new GeoPointV1(0);
                geoPoint.latitude = (int) Math.round(loc.latitude * 1000000.0);
                geoPoint.longitude = (int) Math.round(loc.longitude * 1000000.0);
                geoPoint.accuracy = loc.accuracy;
                // Flags hold the byte value of the point's source, so every LatLngPoint needs a
                // non-null source.
                geoPoint.flags = loc.source.value.byteValue();
                geoPoint.timestamp = loc.timestamp;
                geoPoints.add(geoPoint);
            }
            payload.locationPoints = geoPoints;
        }

        ArrayList<CellRecord> cellRecords = data.cellRecords;
        if (cellRecords != null && cellRecords.size() > 0) {
            ArrayList<GeoPointV1> cellGeoPoints = new ArrayList<>();
            for (CellRecord record : cellRecords) {
                GeoPointV1 geoPoint = new GeoPointV1(0);
                geoPoint.latitude = record.latitude;
                geoPoint.longitude = record.longitude;
                geoPoint.accuracy = record.accuracy;
                // Category goes from bit 13 upward, strength plus 64 sits at bits 6 to 12, and
                // level sits in the low 6 bits. For example, category 1, strength -10 and level 3
                // give 8192 | 3456 | 3 = 11651. Strength must stay in -64..63 and level below 64,
                // or the fields overlap; a category of 4 or more sets bit 15, and the short
                // becomes negative.
                SignalQuality sq = record.quality;
                // Packs category, offset strength and level into 16 bits.
                geoPoint.flags = (short) (((sq.level | ((sq.category << 13) | ((sq.strength + 64) << 6))) & 0xffff));
                geoPoint.timestamp = record.timestamp;
                cellGeoPoints.add(geoPoint);
            }
            payload.cellPoints = cellGeoPoints;
        }
        return payload;
    }

    /**
     * V2 twin of buildPayloadV1 producing a PayloadV2 from CellEntryV2 and GeoPointV2 values. It
     * uses the same empty defaults, the same cached proto bytes and the same scaling and bit
     * packing, so both must change together.
     */
    public static PayloadV2 buildPayloadV2(ReportData data) {
        PayloadV2 payload = new PayloadV2();
        payload.protoData = new byte[0];
        payload.listenerData = new byte[0];
        payload.extraData = new byte[0];
        payload.signalEntries = new ArrayList<>();
        payload.locationPoints = new ArrayList<>();
        payload.cellPoints = new ArrayList<>();

        ProtobufMessage protoMsg = data.protoMessage;
        if (protoMsg != null) {
            // Encoded bytes are cached on the message after the first call.
            byte[] bytes = protoMsg.cachedBytes;
            if (bytes == null) {
                bytes = protoMsg.toBytes();
                protoMsg.cachedBytes = bytes;
            }
            payload.protoData = bytes;
        }
        MultiPurposeListener mpl = data.listener;
        if (mpl != null) {
            payload.listenerData = (byte[]) mpl.data;
        }
        byte[] extra = data.extraBytes;
        if (extra != null) {
            payload.extraData = extra;
        }
        ArrayList<SignalRecord> signalRecords = data.signalRecords;
        if (signalRecords != null) {
            ArrayList<CellEntryV2> entries = new ArrayList<>();
            for (SignalRecord record : signalRecords) {
                CellEntryV2 entry = new CellEntryV2();
                byte recordType = record.getType();
                if (recordType == 1) {
                    CdmaSignalRecord cdma = (CdmaSignalRecord) record;
                    entry.cellId = cdma.cellId;
                    entry.cellAge = cdma.getAge();
                    entry.lac = cdma.lac;
                    entry.typeFlags = ByteUtils.packBits((byte) 1, (byte) 0, (byte) 0);
                } else if (recordType == 2) {
                    UmtsSignalRecord umts = (UmtsSignalRecord) record;
                    entry.cellAge = umts.age & 0xffff;
                    entry.typeFlags = ByteUtils.packBits((byte) 2, (byte) 0, (byte) 0);
                    GeoPointV2 geoPoint = new GeoPointV2(1);
                    geoPoint.longitude = umts.longitude;
                    geoPoint.latitude = umts.latitude;
                    geoPoint.accuracy = umts.accuracy;
                    entry.location = geoPoint;
                } else if (recordType == 3) {
                    WcdmaSignalRecord wcdma = (WcdmaSignalRecord) record;
                    entry.cellId = wcdma.cellId;
                    entry.cellAge = wcdma.getAge();
                    entry.lac = wcdma.lac;
                    entry.typeFlags = ByteUtils.packBits((byte) 3, (byte) 0, (byte) 0);
                } else if (recordType == 4) {
                    GsmSignalRecord gsm = (GsmSignalRecord) record;
                    entry.cellId = gsm.cellId;
                    entry.cellAge = gsm.getAge();
                    entry.lac = gsm.lac;
                    entry.typeFlags = ByteUtils.packBits((byte) 4, (byte) 0, (byte) 0);
                } else if (recordType == 5) {
                    LteSignalRecord lte = (LteSignalRecord) record;
                    entry.cellId = lte.cellId;
                    entry.cellAge = lte.age & 0xffff;
                    entry.lac = lte.lac;
                    entry.typeFlags = ByteUtils.packBits((byte) 5, (byte) 0, (byte) 0);
                }
                // As in V1, an unknown record type still adds an entry with only defaults.
                entries.add(entry);
            }
            payload.signalEntries = entries;
        }

        ArrayList<LatLngPoint> latLngs = data.latLngPoints;
        if (latLngs != null && latLngs.size() > 0) {
            ArrayList<GeoPointV2> geoPoints = new ArrayList<>();
            for (LatLngPoint loc : latLngs) {
                GeoPointV2 geoPoint = new GeoPointV2(0);
                geoPoint.latitude = (int) Math.round(loc.latitude * 1000000.0);
                geoPoint.longitude = (int) Math.round(loc.longitude * 1000000.0);
                geoPoint.accuracy = loc.accuracy;
                geoPoint.flags = loc.source.value.byteValue();
                geoPoint.timestamp = loc.timestamp;
                geoPoints.add(geoPoint);
            }
            payload.locationPoints = geoPoints;
        }

        ArrayList<CellRecord> cellRecords = data.cellRecords;
        if (cellRecords != null && cellRecords.size() > 0) {
            ArrayList<GeoPointV2> cellGeoPoints = new ArrayList<>();
            for (CellRecord record : cellRecords) {
                GeoPointV2 geoPoint = new GeoPointV2(0);
                geoPoint.latitude = record.latitude;
                geoPoint.longitude = record.longitude;
                geoPoint.accuracy = record.accuracy;
                SignalQuality sq = record.quality;
                // Packs category, offset strength and level into 16 bits.
                geoPoint.flags = (short) (((sq.level | ((sq.category << 13) | ((sq.strength + 64) << 6))) & 0xffff));
                geoPoint.timestamp = record.timestamp;
                cellGeoPoints.add(geoPoint);
            }
            payload.cellPoints = cellGeoPoints;
        }
        return payload;
    }

    /**
     * Returns a raw list with the connected network first, if there is one, followed by every scan
     * item in scan order. No check removes a scan item whose BSSID matches the connected network.
     * Only scan items carry lastSeen, and their flags are always 0.
     */
    public static ArrayList buildWifiInfosV1(ReportData data) {
        ArrayList infos = new ArrayList();
        WifiConnection conn = data.wifiConnection;
        if (conn != null) {
            WifiInfoV1 wifi = new WifiInfoV1();
            // The BSSID value must be a byte array; bytesToMacLong turns it into the long stored
            // as mac.
            wifi.mac = ByteUtils.bytesToMacLong((byte[]) conn.bssid.value);
            wifi.rssi = conn.rssi;
            String ssid = conn.ssid;
            if (ByteUtils.isNotEmpty(ssid)) {
                wifi.ssid = ssid;
            }
            // Masking keeps the low 16 bits as a non-negative int; for example a value of -1
            // becomes 65535.
            wifi.frequency = conn.frequency & 0xffff;
            // Bit 0 marks the connected network, bit 1 the secure flag, the band sits from bit 4.
            byte flags = (byte) 1;
            if (conn.secure) {
                flags = (byte) (flags | 2);
            }
            // The band is shifted four bits up and the result is cut to a byte. For example, a
            // secure network on band 2 gives 1 | 2 | 32 = 35, and a band above 15 loses its high
            // bits.
            wifi.flags = (byte) (flags | (conn.band << 4));
            infos.add(wifi);
        }

        ArrayList scanItems = data.wifiScanItems;
        if (scanItems != null && scanItems.size() > 0) {
            for (WifiScanItem2 item : (ArrayList<WifiScanItem2>) scanItems) {
                WifiInfoV1 wifi = new WifiInfoV1();
                wifi.mac = ByteUtils.bytesToMacLong((byte[]) item.bssid.value);
                wifi.rssi = item.rssi;
                String ssid = item.ssid;
                if (ByteUtils.isNotEmpty(ssid)) {
                    wifi.ssid = ssid;
                }
                wifi.frequency = item.frequency & 0xffff;
                wifi.lastSeen = item.lastSeen;
                wifi.flags = 0;
                infos.add(wifi);
            }
        }
        return infos;
    }

    /**
     * V2 twin of buildWifiInfosV1 producing WifiInfoV2 entries in the same order and with the same
     * flag layout.
     */
    public static ArrayList buildWifiInfosV2(ReportData data) {
        ArrayList infos = new ArrayList();
        WifiConnection conn = data.wifiConnection;
        if (conn != null) {
            WifiInfoV2 wifi = new WifiInfoV2();
            wifi.mac = ByteUtils.bytesToMacLong((byte[]) conn.bssid.value);
            wifi.rssi = conn.rssi;
            String ssid = conn.ssid;
            if (ByteUtils.isNotEmpty(ssid)) {
                wifi.ssid = ssid;
            }
            wifi.frequency = conn.frequency & 0xffff;
            // Bit 0 marks the connected network, bit 1 the secure flag, the band sits from bit 4.
            byte flags = (byte) 1;
            if (conn.secure) {
                flags = (byte) (flags | 2);
            }
            // Same flag arithmetic as V1, for example 35 for a secure network on band 2.
            wifi.flags = (byte) (flags | (conn.band << 4));
            infos.add(wifi);
        }

        ArrayList scanItems = data.wifiScanItems;
        if (scanItems != null && scanItems.size() > 0) {
            for (WifiScanItem2 item : (ArrayList<WifiScanItem2>) scanItems) {
                WifiInfoV2 wifi = new WifiInfoV2();
                wifi.mac = ByteUtils.bytesToMacLong((byte[]) item.bssid.value);
                wifi.rssi = item.rssi;
                String ssid = item.ssid;
                if (ByteUtils.isNotEmpty(ssid)) {
                    wifi.ssid = ssid;
                }
                wifi.frequency = item.frequency & 0xffff;
                wifi.lastSeen = item.lastSeen;
                wifi.flags = 0;
                infos.add(wifi);
            }
        }
        return infos;
    }

    /**
     * Returns a raw list in a fixed order: an entry for locationRecord if present, then one for
     * gsmCell if present, then one per element of cellInfos. The first two pass 0 as the second
     * packBits argument and 1 as the third. List cells pass their own type, 1, and their
     * registered flag.
     */
    public static ArrayList buildCellInfosV1(ReportData data) {
        ArrayList infos = new ArrayList();
        LocationRecord locRecord = data.locationRecord;
        if (locRecord != null) {
            LocationRequestMessage entry = new LocationRequestMessage();
            convertLocationV1(locRecord, entry);
            entry.typeFlags = ByteUtils.packBits((byte) 2, (byte) 0, (byte) 1);
            infos.add(entry);
        }
        GsmCell gsm = data.gsmCell;
        if (gsm != null) {
            LocationRequestMessage entry = new LocationRequestMessage();
            // This cell has no system, network or base-station ids, so zeroes are passed for them.
            applyCellDataV1(entry, gsm.mcc, gsm.mnc, gsm.cellId, gsm.lac, gsm.signal, gsm.cellAge & 0xffff, 0, 0, 0);
            entry.typeFlags = ByteUtils.packBits((byte) 1, (byte) 0, (byte) 1);
            infos.add(entry);
        }
        ArrayList cells = data.cellInfos;
        if (cells != null && cells.size() > 0) {
            for (CellInfoBase cell : (ArrayList<CellInfoBase>) cells) {
                LocationRequestMessage entry = new LocationRequestMessage();
                if (1 == cell.getType()) {
                    CellInfoGsm2 gsmCell = (CellInfoGsm2) cell;
                    applyCellDataV1(entry, gsmCell.mcc, gsmCell.mnc, gsmCell.cellId, gsmCell.lac, gsmCell.signal, gsmCell.cellAge & 0xffff, 0, 0, 0);
                    // For type 1 these ids overwrite the zeroes passed to applyCellDataV1 just
                    // before, and networkId is masked to 16 bits like the other types.
                    entry.systemId = gsmCell.systemId;
                    entry.networkId = gsmCell.networkId & 0xffff;
                    entry.baseStationId = gsmCell.baseStationId;
                } else if (2 == cell.getType()) {
                    // Type 2 cells hold a location and go through the same conversion as the
                    // top-level LocationRecord.
                    convertLocationV1((CellInfoLocation) cell, entry);
                } else if (3 == cell.getType()) {
                    CellInfoCdma2 cdmaCell = (CellInfoCdma2) cell;
                    applyCellDataV1(entry, cdmaCell.mcc, cdmaCell.mnc, cdmaCell.cellId, cdmaCell.lac, cdmaCell.signal, cdmaCell.cellAge & 0xffff, cdmaCell.systemId, cdmaCell.networkId & 0xFFFF, cdmaCell.baseStationId);
                } else if (4 == cell.getType()) {
                    CellInfoLte2 lteCell = (CellInfoLte2) cell;
                    applyCellDataV1(entry, lteCell.mcc, lteCell.mnc, lteCell.cellId, lteCell.lac, lteCell.signal, lteCell.cellAge & 0xffff, lteCell.systemId, lteCell.networkId & 0xFFFF, lteCell.baseStationId);
                } else if (5 == cell.getType()) {
                    CellInfoWcdma2 wcdmaCell = (CellInfoWcdma2) cell;
                    applyCellDataV1(entry, wcdmaCell.mcc, wcdmaCell.mnc, wcdmaCell.cellId, wcdmaCell.lac, wcdmaCell.signal, wcdmaCell.cellAge & 0xffff, wcdmaCell.systemId, wcdmaCell.networkId & 0xFFFF, wcdmaCell.baseStationId);
                }
                // typeFlags is set after the branches for every cell, so a cell of an unknown type
                // still adds an entry with only defaults plus its flags.
                byte regBit = cell.isRegistered() ? (byte) 1 : (byte) 0;
                entry.typeFlags = ByteUtils.packBits(cell.getType(), (byte) 1, regBit);
                infos.add(entry);
            }
        }
        return infos;
    }

    /**
     * V2 twin of buildCellInfosV1 with the same entry order, branches and packBits arguments,
     * writing CellEntryV2 values.
     */
    public static ArrayList buildCellInfosV2(ReportData data) {
        ArrayList infos = new ArrayList();
        LocationRecord locRecord = data.locationRecord;
        if (locRecord != null) {
            CellEntryV2 entry = new CellEntryV2();
            convertLocationV2(locRecord, entry);
            entry.typeFlags = ByteUtils.packBits((byte) 2, (byte) 0, (byte) 1);
            infos.add(entry);
        }
        GsmCell gsm = data.gsmCell;
        if (gsm != null) {
            CellEntryV2 entry = new CellEntryV2();
            applyCellDataV2(entry, gsm.mcc, gsm.mnc, gsm.cellId, gsm.lac, gsm.signal, gsm.cellAge & 0xffff, 0, 0, 0);
            entry.typeFlags = ByteUtils.packBits((byte) 1, (byte) 0, (byte) 1);
            infos.add(entry);
        }
        ArrayList cells = data.cellInfos;
        if (cells != null && cells.size() > 0) {
            for (CellInfoBase cell : (ArrayList<CellInfoBase>) cells) {
                CellEntryV2 entry = new CellEntryV2();
                if (1 == cell.getType()) {
                    CellInfoGsm2 gsmCell = (CellInfoGsm2) cell;
                    applyCellDataV2(entry, gsmCell.mcc, gsmCell.mnc, gsmCell.cellId, gsmCell.lac, gsmCell.signal, gsmCell.cellAge & 0xffff, 0, 0, 0);
                    entry.systemId = gsmCell.systemId;
                    entry.networkId = gsmCell.networkId & 0xffff;
                    entry.baseStationId = gsmCell.baseStationId;
                } else if (2 == cell.getType()) {
                    convertLocationV2((CellInfoLocation) cell, entry);
                } else if (3 == cell.getType()) {
                    CellInfoCdma2 cdmaCell = (CellInfoCdma2) cell;
                    applyCellDataV2(entry, cdmaCell.mcc, cdmaCell.mnc, cdmaCell.cellId, cdmaCell.lac, cdmaCell.signal, cdmaCell.cellAge & 0xffff, cdmaCell.systemId, cdmaCell.networkId & 0xFFFF, cdmaCell.baseStationId);
                } else if (4 == cell.getType()) {
                    CellInfoLte2 lteCell = (CellInfoLte2) cell;
                    applyCellDataV2(entry, lteCell.mcc, lteCell.mnc, lteCell.cellId, lteCell.lac, lteCell.signal, lteCell.cellAge & 0xffff, lteCell.systemId, lteCell.networkId & 0xFFFF, lteCell.baseStationId);
                } else if (5 == cell.getType()) {
                    CellInfoWcdma2 wcdmaCell = (CellInfoWcdma2) cell;
                    applyCellDataV2(entry, wcdmaCell.mcc, wcdmaCell.mnc, wcdmaCell.cellId, wcdmaCell.lac, wcdmaCell.signal, wcdmaCell.cellAge & 0xffff, wcdmaCell.systemId, wcdmaCell.networkId & 0xFFFF, wcdmaCell.baseStationId);
                }
                byte regBit = cell.isRegistered() ? (byte) 1 : (byte) 0;
                // Same packing as V1: the cell's type, 1, then 1 if registered and 0 otherwise.
                entry.typeFlags = ByteUtils.packBits(cell.getType(), (byte) 1, regBit);
                infos.add(entry);
            }
        }
        return infos;
    }

    /**
     * Maps each Bluetooth device to a CustomEventV1 in list order and returns an empty list when
     * there are none. The MAC's string form is parsed as hex into a long. UUID and name are set
     * only when non-empty, so otherwise they keep their defaults. The checked exception comes from
     * String.getBytes with a charset name, although every Java platform supports UTF-8.
     */
    public static ArrayList buildTagListV1(ReportData data) throws UnsupportedEncodingException {
        ArrayList bluetoothDevices = data.bluetoothDevices;
        ArrayList tags = new ArrayList();
        if (bluetoothDevices != null && bluetoothDevices.size() > 0) {
            for (BluetoothInfo bt : (ArrayList<BluetoothInfo>) bluetoothDevices) {
                CustomEventV1 event = new CustomEventV1();
                event.mac = ByteUtils.parseHexLong(bt.mac.toString());
                if (ByteUtils.isNotEmpty(bt.uuid)) {
                    event.uuid = bt.uuid.getBytes("UTF-8");
                }
                event.major = bt.major;
                event.minor = bt.minor;
                event.rssi = bt.rssi;
                event.power = bt.power;
                if (ByteUtils.isNotEmpty(bt.name)) {
                    event.name = bt.name;
                }
                event.type = bt.type;
                event.connect = bt.connect;
                event.mainDeviceType = bt.mainDeviceType;
                event.subDeviceType = bt.subDeviceType;
                tags.add(event);
            }
        }
        return tags;
    }

    /**
     * V2 twin of buildTagListV1 producing CustomEventV2 events with the same field rules.
     */
    public static ArrayList buildTagListV2(ReportData data) throws UnsupportedEncodingException {
        ArrayList bluetoothDevices = data.bluetoothDevices;
        ArrayList tags = new ArrayList();
        if (bluetoothDevices != null && bluetoothDevices.size() > 0) {
            for (BluetoothInfo bt : (ArrayList<BluetoothInfo>) bluetoothDevices) {
                CustomEventV2 event = new CustomEventV2();
                event.mac = ByteUtils.parseHexLong(bt.mac.toString());
                if (ByteUtils.isNotEmpty(bt.uuid)) {
                    event.uuid = bt.uuid.getBytes("UTF-8");
                }
                event.major = bt.major;
                event.minor = bt.minor;
                event.rssi = bt.rssi;
                event.power = bt.power;
                if (ByteUtils.isNotEmpty(bt.name)) {
                    event.name = bt.name;
                }
                event.type = bt.type;
                event.connect = bt.connect;
                event.mainDeviceType = bt.mainDeviceType;
                event.subDeviceType = bt.subDeviceType;
                tags.add(event);
            }
        }
        return tags;
    }

    /**
     * Builds the V1 app-info block. reportType, networkType and locationMode are read through
     * .value, so all three must be non-null. The access token goes through Codec.encode before
     * storage. license, key, src and adiu follow the config-first rule, and customData is set only
     * when non-empty.
     */
    public static ReportInfoV1 buildAppInfoV1(ReportData data) {
        ReportInfoV1 appInfo = new ReportInfoV1();
        appInfo.reportType = data.reportType.value;
        String accessToken = data.accessToken;
        String encodedToken = Codec.encode(accessToken);
        appInfo.token = encodedToken;
        appInfo.networkType = data.networkType.value;

        String defLicense = data.license;
        String configLicense = data.config.get("license");
        appInfo.license = ByteUtils.isNotEmpty(configLicense) ? configLicense : defLicense;

        String defKey = data.key;
        String configKey = data.config.get("key");
        appInfo.key = ByteUtils.isNotEmpty(configKey) ? configKey : defKey;

        String defSrc = data.src;
        String configSrc = data.config.get("src");
        appInfo.src = ByteUtils.isNotEmpty(configSrc) ? configSrc : defSrc;

        String defAdiu = data.adiu;
        String configAdiu = data.config.get("adiu");
        appInfo.adiu = ByteUtils.isNotEmpty(configAdiu) ? configAdiu : defAdiu;

        // Degrees are scaled by one million and rounded, so 121.4737 becomes 121473700, which
        // stays within int range for any longitude.
        appInfo.longitude = (int) Math.round(data.longitude * 1000000.0);
        appInfo.latitude = (int) Math.round(data.latitude * 1000000.0);
        appInfo.accuracy = data.accuracy;
        appInfo.altitude = data.altitude;
        appInfo.speed = data.speed;
        appInfo.bearing = data.bearing;
        appInfo.locationMode = data.locationMode.value;

        if (ByteUtils.isNotEmpty(data.customData)) {
            appInfo.customData = data.customData;
        }
        return appInfo;
    }

    /**
     * V2 twin of buildAppInfoV1 filling a ReportInfoV2 with the same encoding, overrides and
     * scaling.
     */
    public static ReportInfoV2 buildAppInfoV2(ReportData data) {
        ReportInfoV2 appInfo = new ReportInfoV2();
        appInfo.reportType = data.reportType.value;
        String accessToken = data.accessToken;
        String encodedToken = Codec.encode(accessToken);
        appInfo.token = encodedToken;
        appInfo.networkType = data.networkType.value;

        String defLicense = data.license;
        String configLicense = data.config.get("license");
        appInfo.license = ByteUtils.isNotEmpty(configLicense) ? configLicense : defLicense;

        String defKey = data.key;
        String configKey = data.config.get("key");
        appInfo.key = ByteUtils.isNotEmpty(configKey) ? configKey : defKey;

        String defSrc = data.src;
        String configSrc = data.config.get("src");
        appInfo.src = ByteUtils.isNotEmpty(configSrc) ? configSrc : defSrc;

        String defAdiu = data.adiu;
        String configAdiu = data.config.get("adiu");
        appInfo.adiu = ByteUtils.isNotEmpty(configAdiu) ? configAdiu : defAdiu;

        appInfo.longitude = (int) Math.round(data.longitude * 1000000.0);
        appInfo.latitude = (int) Math.round(data.latitude * 1000000.0);
        appInfo.accuracy = data.accuracy;
        appInfo.altitude = data.altitude;
        appInfo.speed = data.speed;
        appInfo.bearing = data.bearing;
        appInfo.locationMode = data.locationMode.value;

        if (ByteUtils.isNotEmpty(data.customData)) {
            appInfo.customData = data.customData;
        }
        return appInfo;
    }

    // Responses are never decoded through this codec.
    @Override
    public final Message2 decodeResponse(Compressor compressor) {
        switch (kind) {
            case 0:
                throw null;
            default:
                throw null;
        }
    }

    /**
     * Serializes a request according to kind. The header is built and set on the request's
     * envelope before the body is written, so it stays set even when the body fails. The body is
     * written into the writer's buffer, copied out and compressed only if the request's options
     * ask for it.
     */
    @Override
    public final Compressor encodeRequest(Message2 message) {
        switch (this.kind) {
            case 0:
                {
                    RequestMessageV1 request = (RequestMessageV1) message;
                    EncodedMessage result = new EncodedMessage();
                    request.envelope.setHeader(request.buildHeader());
                    // Encoding failures leave the result without a body.
                    try {
                        ProtoWriterV1 writer = new ProtoWriterV1();
                        request.body.writeTo(writer);
                        byte[] bytes = writer.buffer.toByteArray();
                        if (request.options.compress) {
                            try {
                                bytes = Compressor.compress(bytes);
                            } catch (Exception e) {
                                // The CompressionException is caught by the outer handler just
                                // below, so a compression failure ends like a write failure, with
                                // no body.
                                throw new CompressionException();
                            }
                        }
                        result.body = bytes;
                    } catch (Exception e) {}
                    return result;
                }
            default:
                {
                    RequestMessageV2 request = (RequestMessageV2) message;
                    EncodedMessage result = new EncodedMessage();
                    request.envelope.setHeader(request.buildHeader());
                    // Encoding failures leave the result without a body.
                    try {
                        ProtoWriterV2 writer = new ProtoWriterV2();
                        request.body.writeTo(writer);
                        byte[] bytes = writer.buffer.toByteArray();
                        // Same compression rule as the V1 branch; a failure also ends with no
                        // body.
                        if (request.options.compress) {
                            try {
                                bytes = Compressor.compress(bytes);
                            } catch (Exception e) {
                                throw new CompressionException();
                            }
                        }
                        result.body = bytes;
                    } catch (Exception e) {}
                    return result;
                }
        }
    }
}
