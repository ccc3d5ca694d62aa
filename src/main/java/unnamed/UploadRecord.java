/*
 * Holds an upload count, a time and a byte total as mutable fields and reports them through the
 * UploadStats getters.
 */
package unnamed;

public final class UploadRecord implements UploadStats {
    public int count;
    public long time;
    public long bytes;

    @Override
    public final long getTime() {
        return this.time;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final long getBytes() {
        return this.bytes;
    }
}
