/*
 * Turns the entries of a scan into built records, one per entry. Each entry's numeric strings are
 * parsed, sentinel values are normalized, and the fields are handed to a record builder. Different
 * entry types send different field sets to the builder.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

public abstract class RecordBuilder {
   public static final ScanCache typeA = new ScanCache(27);
   public static final ScanCache typeB = new ScanCache(28);
   public static final ScanCache typeC = new ScanCache(29);

   /**
    * Sends one entry's fields to the builder in a fixed order. Integer.MAX_VALUE in mcc, mnc or
    * areaCode becomes 65535. Signal strength goes through clampToByte with 99 as the fallback, and
    * channel is clamped to 0..65535: for example, 70000 becomes 65535 and -5 becomes 0.
    * physicalCellId and timingAdvance are passed unchanged.
    */
   public static void fillRecord(com.loc.k6.a builder, int mcc, int mnc, long cellId, int areaCode, int signalStrength, int ageSeconds, int physicalCellId, int channel, int timingAdvance) {
      if (mcc == Integer.MAX_VALUE) {
         mcc = 65535;
      }

      builder.e(mcc);
      if (mnc == Integer.MAX_VALUE) {
         mnc = 65535;
      }

      builder.f(mnc);
      builder.a(cellId);
      if (areaCode == Integer.MAX_VALUE) {
         areaCode = 65535;
      }

      builder.d(areaCode);
      builder.h(clampToByte(signalStrength, 99));
      builder.b(ageSeconds);
      builder.i(physicalCellId);
      builder.g((int)Math.min(65535L, Math.max(0L, channel)));
      builder.a(timingAdvance);
   }

   /**
    * Returns the value unchanged if it fits in a signed byte, and the fallback otherwise; for
    * example, -128 stays -128, while 128 gives the fallback.
    */
   public static int clampToByte(int value, int fallback) {
      return value <= 127 && value >= -128 ? value : fallback;
   }

   public static ArrayList buildRecords(AmapFps fps) {
      ArrayList records = new ArrayList();
      // An empty scan gives an empty list.
      if (!fps.entries.isEmpty()) {
         // Throws NullPointerException if the shared instance is null.
         AppComponents.instance.getClass();
         long now = SystemClock.elapsedRealtime();

         for (ScanEntry entry : (ArrayList<ScanEntry>)fps.entries) {
            com.loc.k6.a builder = com.loc.k6.q();
            // Age is whole seconds since the entry's update time, with integer division
            // truncating; for example, now 10500 and updateTime 8000 give 2.
            int ageSeconds = (int)((now - entry.updateTime) / 1000L);
            builder.b(ageSeconds);
            // Declared inside the loop, so each entry starts with mnc 0.
            int mnc = 0;
            if (entry instanceof CellEntry) {
               CellEntry cell = (CellEntry)entry;
               int mcc = 0;
               try {
                  // A null or non-numeric code leaves 0, because the parse exception is swallowed;
                  // the same holds for every parse below.
                  mcc = Integer.parseInt(cell.mcc);
               } catch (Exception e) {
               }

               try {
                  mnc = Integer.parseInt(cell.mnc);
               } catch (Exception e) {
               }

               fillRecord(builder, mcc, mnc, cell.cellId, cell.areaCode, cell.signalStrength, ageSeconds, cell.physicalCellId, cell.channel, cell.timingAdvance);
            } else if (entry instanceof CdmaCellInfo) {
               // The CDMA path sends only mcc, signal and age directly; its system, network and
               // station ids and coordinates go into a nested record that is attached to the outer
               // builder.
               CdmaCellInfo cdma = (CdmaCellInfo)entry;
               int mcc = 0;
               try {
                  mcc = Integer.parseInt(cdma.mcc);
               } catch (Exception e) {
               }

               builder.e(mcc);
               builder.h(clampToByte(cdma.signalStrength, 99));
               builder.b(ageSeconds);
               com.loc.j6.a cdmaBuilder = com.loc.j6.q();
               cdmaBuilder.e(cdma.systemId);
               cdmaBuilder.d(cdma.networkId);
               cdmaBuilder.a(cdma.baseStationId);
               cdmaBuilder.b(cdma.latitude);
               cdmaBuilder.c(cdma.longitude);
               builder.a(cdmaBuilder.g());
            } else if (entry instanceof BluetoothEntry) {
               BluetoothEntry bluetooth = (BluetoothEntry)entry;
               int mcc = 0;
               try {
                  mcc = Integer.parseInt(bluetooth.mcc);
               } catch (Exception e) {
               }

               try {
                  mnc = Integer.parseInt(bluetooth.mnc);
               } catch (Exception e) {
               }

               // Bluetooth entries have no physical cell id in this path, so 0 is sent.
               fillRecord(builder, mcc, mnc, bluetooth.cellId, bluetooth.areaCode, bluetooth.signalStrength, ageSeconds, 0, bluetooth.channel, bluetooth.timingAdvance);
            } else if (entry instanceof LteCellInfo) {
               LteCellInfo lte = (LteCellInfo)entry;
               int mcc = 0;
               try {
                  mcc = Integer.parseInt(lte.mcc);
               } catch (Exception e) {
               }

               try {
                  mnc = Integer.parseInt(lte.mnc);
               } catch (Exception e) {
               }

               fillRecord(builder, mcc, mnc, lte.cellId, lte.areaCode, lte.signalStrength, ageSeconds, lte.physicalCellId, lte.channel, lte.timingAdvance);
            } else if (entry instanceof CellNr) {
               CellNr nr = (CellNr)entry;
               int mcc = 0;
               try {
                  mcc = Integer.parseInt(nr.mcc);
               } catch (Exception e) {
               }

               try {
                  mnc = Integer.parseInt(nr.mnc);
               } catch (Exception e) {
               }

               // NR entries send Integer.MAX_VALUE as the physical cell id, which fillRecord
               // passes through unchanged.
               fillRecord(builder, mcc, mnc, nr.cellId, nr.areaCode, nr.signalStrength, ageSeconds, Integer.MAX_VALUE, nr.channel, nr.timingAdvance);
            }

            // An entry of none of the checked types still yields a record, carrying only its age;
            // the first matching instanceof branch decides which fields are sent.
            records.add(builder.g());
         }
      }

      return records;
   }
}
