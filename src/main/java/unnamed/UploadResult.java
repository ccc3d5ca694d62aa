/*
 * Pairs an int kind with a time in milliseconds. Four shared instances are preset, each with kind
 * 1 or 0 and time 0.
 */
package unnamed;

public final class UploadResult {
    public static final UploadResult ON_SHORT = new UploadResult(1, 0);
    public static final UploadResult OFF_SHORT = new UploadResult(0, 0);
    public static final UploadResult ON_LONG = new UploadResult(1, 0);
    public static final UploadResult OFF_LONG = new UploadResult(0, 0);
    public final int kind;
    public final long timeMillis;

    public UploadResult(int i, long j) {
        this.kind = i;
        this.timeMillis = j;
    }
}
