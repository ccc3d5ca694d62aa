/*
 * Holds the flags, times and type codes of one location session. Every field except valid is
 * final.
 */
package unnamed;

public final class SessionInfo {
    public final int accuracyLevel;
    public final long expireTime;
    public final int sourceType;
    public final int speedType;
    public final int subType;
    public final String tag;
    public final long timestamp;
    /**
     * The only mutable field, so validity can change after construction.
     */
    public boolean valid;
    public final boolean enabled;

    public SessionInfo(boolean enabled, boolean valid, long timestamp, int sourceType, int accuracyLevel,
            int speedType, int subType, String tag, long expireTime) {
        this.valid = valid;
        this.timestamp = timestamp;
        this.sourceType = sourceType;
        this.accuracyLevel = accuracyLevel;
        this.speedType = speedType;
        this.subType = subType;
        this.tag = tag;
        this.expireTime = expireTime;
        this.enabled = enabled;
    }

    /**
     * Omits enabled, timestamp, speedType and tag. For example, valid true, source 1, accuracy 2,
     * subtype 0 and expiry 5000 print as {true@1@2@0@5000}.
     */
    @Override
    public final String toString() {
        return "{" + this.valid + "@" + this.sourceType + "@" + this.accuracyLevel + "@"
                + this.subType + "@" + this.expireTime + "}";
    }
}
