/*
 * Serializes Wi-Fi scans, cell records, location fixes and satellite samples into FlatBuffers
 * tables, using the single builder and buffer inherited from BaseBuilder, then assembles header
 * and upload byte arrays. The write methods append tables and vectors to whatever the builder
 * currently holds. They return an offset for the caller to link into a parent, or -1 where they
 * give up, and never call init or finish. buildHeader and buildUploadBuffer each call init on the
 * shared buffer, build one root table, finish it and return its bytes, or null on failure. Because
 * everything shares one builder, each string, vector or table is completed before the table that
 * refers to it is started.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UploadBufferBuilder extends BaseBuilder {
    /**
     * Cache for the "newapicol" config flag, where null means not yet read. The first LTE or NR
     * cell written loads it from ConfigStore and stores it here, so later changes in the store are
     * not seen until this is set back to null.
     */
    public static Boolean newApiEnabled;

    public UploadBufferBuilder(int capacity) {
        super(capacity);
    }

    /**
     * First gives every scan record its index from the shared DateFields map, so each table is
     * written with its final index. It then writes one table per record and wraps them in a vector
     * inside a one-slot table, returning that table's offset, or -1 for an empty list.
     */
    public int writeWifiInfos(long connectedBssid, ArrayList<ScanRecord2> records) {
        for (ScanRecord2 record : records) {
            long bssid = record.bssid;
            short index;
            synchronized (CellUtils.class) {
                // The index lookup runs while holding the lock on CellUtils.class, and its result
                // is stored on the record for slot 4 of its table.
                index = DateFields.getIndex((HashMap) DateFields.getInstance().indexMap, bssid);
            }
            record.index = index;
        }
        int size = records.size();
        if (size > 0) {
            int[] offsets = new int[size];
            for (int i = 0; i < size; i++) {
                ScanRecord2 record = records.get(i);
                // The SSID string is created before startObject because, in FlatBuffers, no string
                // may be built while a table is open.
                int ssidOffset = ((RobustFlatBufferBuilder) this.builder).createString(record.ssid);
                long bssid = record.bssid;
                // Only a record whose bssid matches the connected one is flagged, and a bssid of
                // -1 never counts, so passing -1 as connectedBssid flags none.
                boolean connected = bssid == connectedBssid && bssid != -1;
                com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                short level = (short) record.level;
                short index = record.index;
                short frequency = (short) record.frequency;
                int marker = FlatBufferHelper.initMarker;
                // Six slots: 0 connected flag, 1 bssid, 2 level, 3 SSID string, 4 index and 5
                // frequency, with level and frequency narrowed to short.
                fbb.startObject(6);
                fbb.addLong(1, bssid, 0);
                fbb.addOffset(3, ssidOffset, 0);
                fbb.addShort(5, frequency, 0);
                fbb.addShort(4, index, 0);
                fbb.addShort(2, level, 0);
                fbb.addBoolean(0, connected, false);
                offsets[i] = fbb.endObject();
            }
            com.loc.w3 vectorBuilder = (RobustFlatBufferBuilder) this.builder;
            int vectorMarker = FlatBufferHelper.initMarker;
            vectorBuilder.startVector(4, size, 4);
            // The builder fills its buffer back to front, so offsets are added from last to first
            // to come out in list order.
            for (int i = size - 1; i >= 0; i--) {
                vectorBuilder.addOffset(offsets[i]);
            }
            int endVector = vectorBuilder.endVector();
            com.loc.w3 tableBuilder = (RobustFlatBufferBuilder) this.builder;
            // The vector is wrapped in a one-slot table, so the returned offset points to a table,
            // not to the vector itself.
            tableBuilder.startObject(1);
            tableBuilder.addOffset(0, endVector, 0);
            return tableBuilder.endObject();
        }
        return -1;
    }

    /**
     * Writes one location record in four stages: it stamps each cell with its cache index, then
     * writes a detail table and a wrapper table for every current cell. Next come the operator
     * name, the cells vector and a vector of history cells with their ages, and finally the record
     * table, whose offset is returned. Returns -1 as soon as a current cell of an unknown type is
     * met.
     */
    public int writeLocationRecord(LocationRecord2 record) {
        CopyOnWriteArrayList<CellInfoBase2> cells = record.cells;
        if (cells != null && cells.size() != 0) {
            for (CellInfoBase2 cell : cells) {
                if (cell instanceof CellEntry) {
                    CellEntry cellEntry = (CellEntry) cell;
                    // The key uses lac and cellId for CellEntry and BluetoothEntry, tac and cellId
                    // for LTE, and networkId and baseStationId for CDMA. For NR it uses tac with
                    // nci cut to its low 32 bits, and cells of other types keep their existing
                    // cacheIndex.
                    cellEntry.cacheIndex = CellUtils.indexOf(CellUtils.cellKey(cellEntry.lac, cellEntry.cellId));
                } else if (cell instanceof LteCellInfo) {
                    LteCellInfo lteCell = (LteCellInfo) cell;
                    lteCell.cacheIndex = CellUtils.indexOf(CellUtils.cellKey(lteCell.tac, lteCell.cellId));
                } else if (cell instanceof BluetoothEntry) {
                    BluetoothEntry bluetoothEntry = (BluetoothEntry) cell;
                    bluetoothEntry.cacheIndex = CellUtils.indexOf(CellUtils.cellKey(bluetoothEntry.lac, bluetoothEntry.cellId));
                } else if (cell instanceof CdmaCellInfo) {
                    CdmaCellInfo cdmaCell = (CdmaCellInfo) cell;
                    cdmaCell.cacheIndex = CellUtils.indexOf(CellUtils.cellKey(cdmaCell.networkId, cdmaCell.baseStationId));
                } else if (cell instanceof CellNr) {
                    CellNr nrCell = (CellNr) cell;
                    nrCell.cacheIndex = CellUtils.indexOf(CellUtils.cellKey(nrCell.tac, (int) nrCell.nci));
                }
            }
        }
        int size = record.cells.size();
        int[] offsets = new int[size];
        for (int i = 0; i < size; i++) {
            CellInfoBase2 cell = record.cells.get(i);
            // mccOrOffset holds the parsed MCC first and then the offset of the detail table.
            // mncOrType holds the parsed MNC first and then the type code written to the wrapper:
            // 1 CellEntry, 3 LTE, 2 CDMA, 4 BluetoothEntry, 5 NR. The -1 survives only when no
            // branch matches.
            int mccOrOffset = -1;
            int mncOrType = 0;
            if (cell instanceof CellEntry) {
                CellEntry cellEntry = (CellEntry) cell;
                // Detailed entries fill all ten slots, including MCC and MNC. Other entries get a
                // nine-slot table with only lac, cellId, signal and arfcn at slot 8, so slots 0, 1
                // and 5 to 7 stay absent.
                if (cellEntry.detailed) {
                    String mcc = cellEntry.mcc;
                    try {
                        mccOrOffset = Integer.parseInt(mcc);
                    } catch (Exception e) {
                        // An unparsable or null MCC is written as 0, since Integer.parseInt throws
                        // on both.
                        mccOrOffset = 0;
                    }
                    String mnc = cellEntry.mnc;
                    try {
                        mncOrType = Integer.parseInt(mnc);
                    } catch (Exception e) {
                        // an unparsable MNC stays 0
                    }
                    int lac = cellEntry.lac;
                    int cellId = cellEntry.cellId;
                    int signal = cellEntry.signalStrength;
                    int bsic = cellEntry.bsic;
                    int timingAdvance = cellEntry.timingAdvance;
                    int quality = cellEntry.quality;
                    int arfcn = cellEntry.arfcn;
                    int bitErrorRate = cellEntry.bitErrorRate;
                    int marker = BufferConstants.initMarker;
                    com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                    fbb.startObject(10);
                    fbb.addInt(9, bitErrorRate, 0);
                    fbb.addInt(8, arfcn, 0);
                    fbb.addInt(7, quality, 0);
                    fbb.addInt(6, timingAdvance, 0);
                    fbb.addInt(5, bsic, 0);
                    fbb.addInt(4, signal, 0);
                    fbb.addInt(3, cellId, 0);
                    fbb.addInt(2, lac, 0);
                    fbb.addInt(1, mncOrType, 0);
                    fbb.addInt(0, mccOrOffset, 0);
                    mccOrOffset = fbb.endObject();
                    mncOrType = 1;
                } else {
                    int lac = cellEntry.lac;
                    int cellId = cellEntry.cellId;
                    int signal = cellEntry.signalStrength;
                    int arfcn = cellEntry.arfcn;
                    int marker = BufferConstants.initMarker;
                    com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                    fbb.startObject(9);
                    fbb.addInt(4, signal, 0);
                    fbb.addInt(3, cellId, 0);
                    fbb.addInt(2, lac, 0);
                    fbb.addInt(8, arfcn, 0);
                    mccOrOffset = fbb.endObject();
                    mncOrType = 1;
                }
            } else if (cell instanceof LteCellInfo) {
                LteCellInfo lteCell = (LteCellInfo) cell;
                String mcc = lteCell.mcc;
                try {
                    mccOrOffset = Integer.parseInt(mcc);
                } catch (Exception e) {
                    mccOrOffset = 0;
                }
                String mnc = lteCell.mnc;
                try {
                    mncOrType = Integer.parseInt(mnc);
                } catch (Exception e) {
                    // an unparsable MNC stays 0
                }
                int tac = lteCell.tac;
                int cellId = lteCell.cellId;
                int pci = lteCell.pci;
                int signal = lteCell.signalStrength;
                int earfcn = lteCell.earfcn;
                int rsrp = lteCell.rsrp;
                int rsrq = lteCell.rsrq;
                int rssnr = lteCell.rssnr;
                int quality = lteCell.quality;
                // The flag is read from ConfigStore only once and then kept in newApiEnabled; with
                // it off, quality is written unchanged.
                Boolean apiEnabled = newApiEnabled;
                if (apiEnabled == null) {
                    apiEnabled = Boolean.valueOf(ConfigStore.instance.getBoolean("newapicol", false));
                    newApiEnabled = apiEnabled;
                }
                if (apiEnabled.booleanValue()) {
                    // clamp each value to its range, shift it to be positive and pack all into one int
                    int rsrpBits = (rsrp < -140 ? -141 : rsrp > -43 ? -42 : rsrp) + 142;
                    int rsrqBits = (rsrq < -44 ? -45 : rsrq > 3 ? 4 : rsrq) + 46;
                    int snrBits = (rssnr < -30 ? -31 : rssnr > 40 ? 41 : rssnr) + 32;
                    quality = ((quality < 0 ? -1 : quality > 99 ? 100 : quality) + 2) | (snrBits << 8) | (rsrpBits << 24) | (rsrqBits << 16);
                }
                int bandwidth = lteCell.bandwidth;
                int marker = BufferConstants.initMarker;
                com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                fbb.startObject(9);
                fbb.addInt(8, bandwidth, 0);
                fbb.addInt(7, quality, 0);
                fbb.addInt(6, earfcn, 0);
                fbb.addInt(5, signal, 0);
                fbb.addInt(4, pci, 0);
                fbb.addInt(3, cellId, 0);
                fbb.addInt(2, tac, 0);
                fbb.addInt(1, mncOrType, 0);
                fbb.addInt(0, mccOrOffset, 0);
                mccOrOffset = fbb.endObject();
                mncOrType = 3;
            } else if (cell instanceof CdmaCellInfo) {
                CdmaCellInfo cdmaCell = (CdmaCellInfo) cell;
                // The detailed and plain CDMA tables differ only by quality in slot 6; both leave
                // type code 2 and the table offset.
                if (cdmaCell.detailed) {
                    int systemId = cdmaCell.systemId;
                    int networkId = cdmaCell.networkId;
                    int baseStationId = cdmaCell.baseStationId;
                    int longitude = cdmaCell.longitude;
                    int latitude = cdmaCell.latitude;
                    int signal = cdmaCell.signalStrength;
                    int quality = cdmaCell.quality;
                    int marker = BufferConstants.initMarker;
                    com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                    fbb.startObject(7);
                    fbb.addInt(6, quality, 0);
                    fbb.addInt(5, signal, 0);
                    fbb.addInt(4, latitude, 0);
                    fbb.addInt(3, longitude, 0);
                    fbb.addInt(2, baseStationId, 0);
                    fbb.addInt(1, networkId, 0);
                    fbb.addInt(0, systemId, 0);
                    mccOrOffset = fbb.endObject();
                    mncOrType = 2;
                } else {
                    int systemId = cdmaCell.systemId;
                    int networkId = cdmaCell.networkId;
                    int baseStationId = cdmaCell.baseStationId;
                    int longitude = cdmaCell.longitude;
                    int latitude = cdmaCell.latitude;
                    int signal = cdmaCell.signalStrength;
                    int marker = BufferConstants.initMarker;
                    com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                    fbb.startObject(7);
                    fbb.addInt(5, signal, 0);
                    fbb.addInt(4, latitude, 0);
                    fbb.addInt(3, longitude, 0);
                    fbb.addInt(2, baseStationId, 0);
                    fbb.addInt(1, networkId, 0);
                    fbb.addInt(0, systemId, 0);
                    mccOrOffset = fbb.endObject();
                    mncOrType = 2;
                }
            } else if (cell instanceof BluetoothEntry) {
                // Written like an LTE cell, but as an eight-slot table with lac, psc and uarfcn,
                // and with quality stored unchanged.
                BluetoothEntry bluetoothEntry = (BluetoothEntry) cell;
                String mcc = bluetoothEntry.mcc;
                try {
                    mccOrOffset = Integer.parseInt(mcc);
                } catch (Exception e) {
                    mccOrOffset = 0;
                }
                String mnc = bluetoothEntry.mnc;
                try {
                    mncOrType = Integer.parseInt(mnc);
                } catch (Exception e) {
                    // an unparsable MNC stays 0
                }
                int lac = bluetoothEntry.lac;
                int cellId = bluetoothEntry.cellId;
                int psc = bluetoothEntry.psc;
                int signal = bluetoothEntry.signalStrength;
                int uarfcn = bluetoothEntry.uarfcn;
                int quality = bluetoothEntry.quality;
                int marker = FlatBufferHelper.initMarker;
                ((RobustFlatBufferBuilder) this.builder).startObject(8);
                ((RobustFlatBufferBuilder) this.builder).addInt(7, quality, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(6, uarfcn, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(5, signal, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(4, psc, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(3, cellId, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(2, lac, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(1, mncOrType, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(0, mccOrOffset, 0);
                mccOrOffset = ((RobustFlatBufferBuilder) this.builder).endObject();
                mncOrType = 4;
            } else if (cell instanceof CellNr) {
                CellNr nrCell = (CellNr) cell;
                String mcc = nrCell.mcc;
                try {
                    mccOrOffset = Integer.parseInt(mcc);
                } catch (Exception e) {
                    mccOrOffset = 0;
                }
                String mnc = nrCell.mnc;
                try {
                    mncOrType = Integer.parseInt(mnc);
                } catch (Exception e) {
                    // an unparsable MNC stays 0
                }
                int tac = nrCell.tac;
                int pci = nrCell.pci;
                long nci = nrCell.nci;
                int signal = nrCell.signalStrength;
                int rsrp = nrCell.rsrp;
                int sinr = nrCell.sinr;
                int quality = nrCell.quality;
                Boolean apiEnabled = newApiEnabled;
                if (apiEnabled == null) {
                    apiEnabled = Boolean.valueOf(ConfigStore.instance.getBoolean("newapicol", false));
                    newApiEnabled = apiEnabled;
                }
                if (apiEnabled.booleanValue()) {
                    // clamp each value to its range, shift it to be positive and pack all into one int
                    int rsrpBits = (rsrp < -140 ? -141 : rsrp > 100 ? -42 : rsrp) + 142;
                    int sinrBits = (sinr < -23 ? -24 : sinr > 100 ? 101 : sinr) + 25;
                    quality = ((quality < 0 ? -1 : quality > 97 ? 98 : quality) + 2) | (sinrBits << 8) | (rsrpBits << 16);
                }
                int arfcn = nrCell.arfcn;
                int marker = FlatBufferHelper.initMarker;
                ((RobustFlatBufferBuilder) this.builder).startObject(8);
                ((RobustFlatBufferBuilder) this.builder).addLong(4, nci, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(7, arfcn, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(6, quality, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(5, signal, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(3, pci, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(2, tac, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(1, mncOrType, 0);
                ((RobustFlatBufferBuilder) this.builder).addInt(0, mccOrOffset, 0);
                mccOrOffset = ((RobustFlatBufferBuilder) this.builder).endObject();
                mncOrType = 5;
            } else {
                mncOrType = 0;
                mccOrOffset = -1;
            }
            // An unknown cell type aborts the whole record. Tables already written for earlier
            // cells stay in the builder, but no record offset is returned.
            if (mccOrOffset == -1) {
                return -1;
            }
            // The wrapper table links the detail table in slot 4 with the cache index narrowed to
            // short, the type code byte, and the registered and detailed flags as 0 or 1 bytes.
            byte registeredFlag = (byte) (cell.registered ? 1 : 0);
            byte detailedFlag = (byte) (cell.detailed ? 1 : 0);
            com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
            short cacheIndex = (short) cell.cacheIndex;
            byte cellType = (byte) mncOrType;
            int marker = BufferConstants.initMarker;
            fbb.startObject(5);
            fbb.addOffset(4, mccOrOffset, 0);
            fbb.addShort(2, cacheIndex, 0);
            fbb.addByte(3, cellType, 0);
            fbb.addByte(1, detailedFlag, 0);
            fbb.addByte(0, registeredFlag, 0);
            offsets[i] = fbb.endObject();
        }
        // The operator name is created here, after every cell table is closed and before any
        // vector or table opens, because a string cannot be built inside either.
        int nameOffset = ((RobustFlatBufferBuilder) this.builder).createString(record.operatorName);
        com.loc.w3 cellsBuilder = (RobustFlatBufferBuilder) this.builder;
        int vectorMarker = BufferConstants.initMarker;
        cellsBuilder.startVector(4, size, 4);
        for (int i = size - 1; i >= 0; i--) {
            cellsBuilder.addOffset(offsets[i]);
        }
        int cellsVector = cellsBuilder.endVector();
        // History cells are written in a reduced form: only their identifying keys plus their age
        // in seconds.
        int historySize = record.historyCells.size();
        int[] historyOffsets = new int[historySize];
        for (int i = 0; i < historySize; i++) {
            CellInfoBase2 cell = record.historyCells.get(i);
            AppComponents.instance.getClass();
            // Integer division truncates, so an update made 1999 ms ago counts as 1 second.
            long ageSeconds = (System.currentTimeMillis() - cell.updateTime) / 1000;
            // ages that do not fit into a short are stored as the maximum
            if (ageSeconds > 32767 || ageSeconds < 0) {
                ageSeconds = 32767;
            }
            short age = (short) ageSeconds;
            int childOffset = 0;
            int childType;
            // CellEntry, LTE and BluetoothEntry history cells share the helper table and child
            // type 1. CDMA and NR write their own tables, which also store type 2 or 3 in their
            // slot 0.
            if (cell instanceof CellEntry) {
                CellEntry cellEntry = (CellEntry) cell;
                com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                childOffset = FlatBufferHelper.createCellEntry(fbb, cellEntry.lac, cellEntry.cellId, age);
                childType = 1;
            } else if (cell instanceof LteCellInfo) {
                LteCellInfo lteCell = (LteCellInfo) cell;
                com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                childOffset = FlatBufferHelper.createCellEntry(fbb, lteCell.tac, lteCell.cellId, age);
                childType = 1;
            } else if (cell instanceof CdmaCellInfo) {
                CdmaCellInfo cdmaCell = (CdmaCellInfo) cell;
                com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                int systemId = cdmaCell.systemId;
                int networkId = cdmaCell.networkId;
                int baseStationId = cdmaCell.baseStationId;
                int marker = FlatBufferHelper.initMarker;
                fbb.startObject(5);
                fbb.addInt(3, baseStationId, 0);
                fbb.addInt(2, networkId, 0);
                fbb.addInt(1, systemId, 0);
                fbb.addShort(4, age, 0);
                fbb.addByte(0, (byte) 2, 0);
                childOffset = fbb.endObject();
                childType = 2;
            } else if (cell instanceof BluetoothEntry) {
                BluetoothEntry bluetoothEntry = (BluetoothEntry) cell;
                com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                childOffset = FlatBufferHelper.createCellEntry(fbb, bluetoothEntry.lac, bluetoothEntry.cellId, age);
                childType = 1;
            } else if (cell instanceof CellNr) {
                CellNr nrCell = (CellNr) cell;
                com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
                int tac = nrCell.tac;
                long nci = nrCell.nci;
                int marker = FlatBufferHelper.initMarker;
                fbb.startObject(4);
                fbb.addLong(2, nci, 0);
                fbb.addInt(1, tac, 0);
                fbb.addShort(3, age, 0);
                fbb.addByte(0, (byte) 3, 0);
                childOffset = fbb.endObject();
                childType = 3;
            } else {
                childType = 0;
            }
            com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
            int marker = BufferConstants.initMarker;
            // Each history entry is a two-slot table with the child type in slot 0 and the child
            // table in slot 1.
            fbb.startObject(2);
            fbb.addOffset(1, childOffset, 0);
            fbb.addByte(0, (byte) childType, 0);
            historyOffsets[i] = fbb.endObject();
        }
        com.loc.w3 historyBuilder = (RobustFlatBufferBuilder) this.builder;
        // An empty history list still yields an empty vector, which is linked into the record.
        historyBuilder.startVector(4, historySize, 4);
        for (int i = historySize - 1; i >= 0; i--) {
            historyBuilder.addOffset(historyOffsets[i]);
        }
        int historyVector = historyBuilder.endVector();
        com.loc.w3 recordBuilder = (RobustFlatBufferBuilder) this.builder;
        byte networkType = record.networkType;
        // The record table has the name in slot 0, the networkType byte in slot 1, the cells
        // vector in slot 2 and the history vector in slot 3.
        recordBuilder.startObject(4);
        recordBuilder.addOffset(3, historyVector, 0);
        recordBuilder.addOffset(2, cellsVector, 0);
        recordBuilder.addOffset(0, nameOffset, 0);
        recordBuilder.addByte(1, networkType, 0);
        return recordBuilder.endObject();
    }

    /**
     * Field 4 gets the altitude truncated to an int, the same slot writeLocationWithSnr uses
     * for altitude.
     */
    public int writeLocation(AmapLocation amapLocation) {
        // Stores the time in both slot 0 and slot 1. The values read into latitudeE6 and
        // longitudeE6 become ints scaled by one million and truncated toward zero, so 116.5
        // becomes 116500000. Slot 9 is left unset, unlike in writeLocationWithSnr.
        long time = amapLocation.d;
        int latitudeE6 = (int) (amapLocation.g * 1000000.0d);
        double longitude = amapLocation.f;
        int longitudeE6 = (int) (longitude * 1000000.0d);
        // Speed and accuracy are truncated to int, bearing is narrowed to short, and
        // satelliteCount to a byte, which wraps above 127.
        int speed = (int) amapLocation.k;
        int accuracy = (int) amapLocation.i;
        short bearing = (short) amapLocation.j;
        byte satelliteCount = (byte) amapLocation.c("satelliteCount", 0);
        int marker = BufferConstants.initMarker;
        com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
        fbb.startObject(10);
        fbb.addLong(1, time, 0);
        fbb.addLong(0, time, 0);
        fbb.addInt(6, accuracy, 0);
        fbb.addInt(5, speed, 0);
        fbb.addInt(4, (int) amapLocation.h, 0);
        fbb.addInt(3, longitudeE6, 0);
        fbb.addInt(2, latitudeE6, 0);
        fbb.addShort(7, bearing, 0);
        fbb.addByte(8, satelliteCount, 0);
        return fbb.endObject();
    }

    /**
     * Writes one table per satellite entry and returns the offset of the vector holding them, not
     * of a table; an empty list still yields an empty vector.
     */
    public int writeSamples(ArrayList<SensorEntry> entries) {
        com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
        int size = entries.size();
        int[] offsets = new int[size];
        for (int i = 0; i < size; i++) {
            SensorEntry entry = entries.get(i);
            byte svid = (byte) entry.svid;
            // Math.round rounds halves up before narrowing, so snr 34.6 becomes 35 and elevation
            // 12.5 becomes 13; results above 127 wrap when cast to byte.
            byte elevation = (byte) Math.round(entry.elevation);
            byte snr = (byte) Math.round(entry.snr);
            short azimuth = (short) Math.round(entry.azimuth);
            boolean usedInFix = entry.usedInFix;
            int marker = BufferConstants.initMarker;
            // Slot 0 holds svid, 1 elevation, 2 snr, 3 azimuth and 4 the usedInFix flag as 0 or 1.
            fbb.startObject(6);
            fbb.addShort(3, azimuth, 0);
            fbb.addByte(4, (byte) (usedInFix ? 1 : 0), 0);
            fbb.addByte(2, snr, 0);
            fbb.addByte(1, elevation, 0);
            fbb.addByte(0, svid, 0);
            offsets[i] = fbb.endObject();
        }
        int vectorMarker = BufferConstants.initMarker;
        fbb.startVector(4, size, 4);
        for (int i = size - 1; i >= 0; i--) {
            fbb.addOffset(offsets[i]);
        }
        return fbb.endVector();
    }

    /**
     * Builds a complete upload buffer: it resets the builder onto this.buffer, writes the head
     * bytes, one table per segment and the tail bytes, then a root table, and returns the finished
     * bytes. Returns null when segments is null or empty, and on any Throwable, which is logged.
     * That includes a null headData, a null tailData or a segment with null data.
     */
    public byte[] buildUploadBuffer(byte[] headData, byte[] tailData, ArrayList<BaseSegment> segments) {
        com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
        if (segments != null) {
            try {
                int size = segments.size();
                if (size > 0) {
                    // The write methods' offsets are not used here, since init starts the buffer
                    // over.
                    fbb.init((ByteBuffer) this.buffer);
                    int marker = BufferConstants.initMarker;
                    // Byte vectors are filled from the last byte to the first, for the same
                    // back-to-front reason as the offset vectors.
                    fbb.startVector(1, headData.length, 1);
                    for (int index = headData.length - 1; index >= 0; index--) {
                        fbb.addByte(headData[index]);
                    }
                    int headVector = fbb.endVector();
                    int[] offsets = new int[size];
                    for (int i = 0; i < size; i++) {
                        BaseSegment segment = segments.get(i);
                        byte[] data = segment.data;
                        int segmentMarker = BufferConstants.initMarker;
                        fbb.startVector(1, data.length, 1);
                        for (int index = data.length - 1; index >= 0; index--) {
                            fbb.addByte(data[index]);
                        }
                        int dataVector = fbb.endVector();
                        int type = segment.type;
                        // Each segment table holds its type narrowed to a byte in slot 0 and its
                        // data vector in slot 1; the data vector is closed before the table opens.
                        fbb.startObject(2);
                        fbb.addOffset(1, dataVector, 0);
                        fbb.addByte(0, (byte) type, 0);
                        offsets[i] = fbb.endObject();
                    }
                    fbb.startVector(4, size, 4);
                    for (int index = size - 1; index >= 0; index--) {
                        fbb.addOffset(offsets[index]);
                    }
                    int segmentsVector = fbb.endVector();
                    fbb.startVector(1, tailData.length, 1);
                    for (int index = tailData.length - 1; index >= 0; index--) {
                        fbb.addByte(tailData[index]);
                    }
                    int tailVector = fbb.endVector();
                    // The root table opens only after the head, segments and tail vectors are all
                    // closed; it holds the head in slot 0, the tail in slot 1 and the segments in
                    // slot 2.
                    fbb.startObject(3);
                    fbb.addOffset(2, segmentsVector, 0);
                    fbb.addOffset(1, tailVector, 0);
                    fbb.addOffset(0, headVector, 0);
                    // finish records the root offset, and sizedByteArray copies out only the bytes
                    // in use.
                    fbb.finish(fbb.endObject());
                    return fbb.sizedByteArray();
                }
                return null;
            } catch (Throwable e) {
                Logger2.logException("UploadBufferBuilder", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Uses the same layout as writeLocation, plus slot 9 holding the value read into averageSnr,
     * narrowed to short.
     */
    public int writeLocationWithSnr(AmapLocation amapLocation) {
        long time = amapLocation.d;
        int latitudeE6 = (int) (amapLocation.g * 1000000.0d);
        int longitudeE6 = (int) (amapLocation.f * 1000000.0d);
        int altitude = (int) amapLocation.h;
        int speed = (int) amapLocation.k;
        int accuracy = (int) amapLocation.i;
        short bearing = (short) amapLocation.j;
        byte satelliteCount = (byte) amapLocation.c("satelliteCount", 0);
        short averageSnr = (short) amapLocation.c("aveSnr", 0);
        int marker = BufferConstants.initMarker;
        com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
        fbb.startObject(10);
        fbb.addLong(1, time, 0);
        fbb.addLong(0, time, 0);
        fbb.addInt(6, accuracy, 0);
        fbb.addInt(5, speed, 0);
        fbb.addInt(4, altitude, 0);
        fbb.addInt(3, longitudeE6, 0);
        fbb.addInt(2, latitudeE6, 0);
        fbb.addShort(9, averageSnr, 0);
        fbb.addShort(7, bearing, 0);
        fbb.addByte(8, satelliteCount, 0);
        return fbb.endObject();
    }

    /**
     * Resets the builder and creates every header string first. Their offsets, along with the
     * product id, the platform byte and the parsed value, then go to BufferConstants.createHeader,
     * and the finished bytes are returned. Any Exception is logged and yields null.
     */
    public byte[] buildHeader() {
        com.loc.w3 fbb = (RobustFlatBufferBuilder) this.builder;
        fbb.init((ByteBuffer) this.buffer);
        try {
            int sdkVersionOffset = fbb.createString(Logger2.getSdkVersion());
            int packageNameOffset = fbb.createString(Logger2.getPackageName());
            int deviceModelOffset = fbb.createString(Logger2.getDeviceModel());
            int osVersionOffset = fbb.createString(Logger2.getOsVersion());
            int firstEmptyOffset = fbb.createString("");
            int secondEmptyOffset = fbb.createString("");
            long emptyValue = BaseUtils.parseLong("");
            int manufacturerOffset = fbb.createString(Logger2.getManufacturer());
            int appKeyOffset = fbb.createString(Logger2.getAppKey());
            int appVersionOffset = fbb.createString(Logger2.getAppVersion());
            int deviceIdOffset = fbb.createString(Logger2.getDeviceId());
            // All strings already exist when createHeader runs, since it opens the header table
            // and no string can be made inside it.
            int header = BufferConstants.createHeader(fbb, Logger2.productId, sdkVersionOffset, packageNameOffset, (byte) Logger2.getPlatform(), deviceModelOffset, osVersionOffset, firstEmptyOffset, secondEmptyOffset, emptyValue, manufacturerOffset, appKeyOffset, appVersionOffset, deviceIdOffset);
            fbb.finish(header);
            return fbb.sizedByteArray();
        } catch (Exception e) {
            Logger2.logException("UploadBufferBuilder", e);
            return null;
        }
    }

    /**
     * The no-argument form passes 5120 as the capacity to BaseBuilder.
     */
    public UploadBufferBuilder() {
        super(5120);
    }
}
