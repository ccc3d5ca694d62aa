/*
 * Timeline whose constructor picks one of two modes. Kind 0 wraps another timeline, starts at that
 * timeline's start plus an offset and forwards seeks to it; kind 1 wraps a timeline source and
 * keeps the base seek behavior.
 */
package unnamed;

public final class OffsetTimeline extends Timeline
{
    public final int kind;
	public final Object source;

	public OffsetTimeline(Timeline timeline, long offset, long sequenceId)
	{
		super();
		this.source = timeline;
		this.sequenceId = sequenceId;
		start = timeline.start + offset;
		kind = 0;
	}

	public OffsetTimeline(TimelineSource fl, long l) {	
		super(l);
		source = fl;
		kind = 1;
	}

	@Override
	public void seek(long position, long other)
	{
		switch (this.kind) {
		case 0: {
			// Translate into the shared timeline's range
			Timeline parent = (Timeline)this.source;
			// Converts a local position to the parent's range, so with this start 150, parent
			// start 100 and position 5 the parent seeks to 55.
			parent.seek(this.start - parent.start + position, other);
			return;
		}
		default:
			super.seek(position, other);
			return;
		}
	}

	@Override
	public final String toString() {
		switch (this.kind) {
		case 0:
			final StringBuilder sb = new StringBuilder(super.toString());
			sb.append(" (shared from ");
			sb.append(((Timeline)this.source).toString());
			sb.append(")");
			return sb.toString();
		default:
			return ((TimelineSource)this.source).toString();
		}
		
	}
}
