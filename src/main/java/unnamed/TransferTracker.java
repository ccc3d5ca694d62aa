/*
 * Groups the observable state of one transfer: active and paused flags, progress, speed and start
 * time. It also holds named trackers for the source and target, plus four long position markers.
 */
package unnamed;

import androidx.compose.runtime.e;

public final class TransferTracker {
    public final BooleanState activeFlag;
    public final NamedTracker sourceEndpoint;
    public long sourceEnd;
    public long sourceStart;
    public final BooleanState pausedFlag;
    public final NamedTracker targetEndpoint;
    public long targetEnd;
    public long targetStart;
    public final FloatState speed;
    public final FloatState progress;
    public final FloatState startTime;

    /**
     * sourceName must not be null, because concat is called on it. For example, "upload" names the
     * trackers "upload source" and "upload target". The flags start as active and not paused,
     * progress starts at 0, speed at 1, and all four markers at -1.
     */
    public TransferTracker(final String sourceName) {
        this.activeFlag = e.e(Boolean.TRUE);
        this.pausedFlag = e.e(Boolean.FALSE);
        this.progress = e.a(0.0F);
        this.startTime = e.c(0L);
        this.speed = e.a(1.0F);
        this.sourceEndpoint = new NamedTracker(sourceName.concat(" source"));
        this.targetEndpoint = new NamedTracker(sourceName.concat(" target"));
        this.sourceStart = -1;
        this.targetStart = -1;
        this.sourceEnd = -1;
        this.targetEnd = -1;
    }
}
