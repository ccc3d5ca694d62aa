/*
 * Holds one 5G NR cell observation as a ScanEntry subclass, adding the tracking area code, cell
 * identity, physical cell id, channel number, signal level and identity limit to the inherited
 * fields. copy and clone produce a separate instance with every field carried over. toCellString
 * renders a compact key, and isValid checks the area code and cell identity against their allowed
 * ranges.
 */
package unnamed;

/**
 * 5G NR小区
 */
public final class CellNr extends ScanEntry {
    private static final long serialVersionUID = 1L;

    /**
     * 跟踪区码 (Tracking Area Code)
     * <p>
     * 有效范围 0 ~ 0xFFFFFF
     */
    public int tac = 0;
    /**
     * NR小区标识 (NR Cell Identity)
     * <p>
     * 有效范围 0x1000 ~ 0xFFFFFFFFF (36 bits)
     */
    public long nci = 0;
    /**
     * 物理小区识别码 (Physical Cell Id)
     */
    public int pci = Integer.MAX_VALUE;
    /**
     * NR绝对频率通道号 (NR Absolute RF Channel Number)
     */
    public int nrarfcn = Integer.MAX_VALUE;
    /**
     * Like pci and nrarfcn, starts at Integer.MAX_VALUE until it is assigned.
     */
    public int signalLevel = Integer.MAX_VALUE;
    public int cellIdentityLimit = Integer.MAX_VALUE;

    public CellNr(final boolean main) {
        // Passes true as the second flag to ScanEntry, alongside the caller's main flag.
        super(main, true);
    }

    @Override
    public final ScanEntry copy() {
        // tac, nci, pci, nrarfcn, signalLevel and cellIdentityLimit are copied here.
        final CellNr cell = new CellNr(main);
        // The inherited fields come from copyFrom before the NR-specific fields are copied; a new
        // field added to this class must also be copied here, or copies will hold its default.
        cell.copyFrom(this);
        cell.tac = this.tac;
        cell.nci = this.nci;
        cell.pci = this.pci;
        cell.nrarfcn = this.nrarfcn;
        cell.signalLevel = this.signalLevel;
        cell.cellIdentityLimit = this.cellIdentityLimit;
        return cell;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final String toCellString() {
        final StringBuilder sb = new StringBuilder(64);
        // The result has the shape "6#mcc#mnc#tac#nci". For example, mcc 460, mnc 00, tac 4096 and
        // nci 8192 give "6#460#00#4096#8192". pci and nrarfcn are not part of it.
        sb.append("6").append('#').append(mcc)
                .append('#').append(mnc)
                .append('#').append(tac)
                .append('#').append(nci);
        return sb.toString();
    }

    @Override
    public final boolean isValid() {
        // A freshly built cell fails this check because nci starts at 0, below the 0x1000 minimum.
        // The bounds are inclusive.
        return tac >= 0 && tac <= 0xFFFFFF
                && nci >= 0x1000 && nci <= 0xFFFFFFFFFL;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("AmapCellNr{");
        sb.append("tac=").append(tac);
        sb.append(", nci=").append(nci);
        sb.append(", pci=").append(pci);
        sb.append(", nrarfcn=").append(nrarfcn);
        sb.append(", mcc='").append(mcc);
        sb.append("', mnc='").append(mnc);
        sb.append("', signalStrength=").append(signalStrength);
        sb.append(", asuLevel=").append(asuLevel);
        sb.append(", lastUpdateSystemMills=").append(lastUpdateSystemMills);
        sb.append(", lastUpdateUtcMills=").append(lastUpdateUtcMills);
        sb.append(", age=").append(age);
        sb.append(", main=").append(main);
        sb.append(", newApi=");
        return StringBuilderUtils.appendAndClose(sb, newApi, '}');
    }
}
