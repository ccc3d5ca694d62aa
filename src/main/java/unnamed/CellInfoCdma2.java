/*
 * Mutable record of cell fields whose validity is the valid flag; getType always reports 3
 * whatever the type field holds.
 */
package unnamed;

public final class CellInfoCdma2 implements CellInfoBase {
   public boolean valid;
   public int mcc;
   public int mnc;
   public int lac;
   public int cid;
   public short signal;
   public short asu;
   public int pci;
   public int timestamp;
   public byte type;

   @Override
   public final boolean isValid() {
      return this.valid;
   }

   @Override
   public final byte getType() {
      return 3;
   }
}
