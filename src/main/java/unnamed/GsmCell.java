/*
 * Holds one GSM cell's identity and signal fields with preset starting values and formats them as
 * a brace-delimited string.
 */
package unnamed;

public class GsmCell {
    /**
     * mcc and mnc start at 65535, and lac and cellId start at 0, until a caller sets them.
     */
    public int mcc = 65535;
    public int mnc = 65535;
    public int lac = 0;
    public int cellId = 0;
    public byte signal = 99;
    public short cellAge = 0;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GsmCell");
        sb.append('{');
        sb.append("mcc=");
        sb.append(this.mcc);
        sb.append(", mnc=");
        sb.append(this.mnc);
        sb.append(", lac=");
        sb.append(this.lac);
        sb.append(", cellId=");
        sb.append(this.cellId);
        sb.append(", signal=");
        sb.append(this.signal);
        sb.append(", cellAge=");
        // Codec.joinFields receives the builder together with cellAge and the closing brace to
        // produce the result.
        return Codec.joinFields(sb, this.cellAge, '}');
    }
}
