/*
 * Forwards each entry to PlatformCalls.apply, with the index converted by TypeConverter and the
 * values turned native.
 */
package unnamed;

public class ReportWriter extends BaseWriter {

    public ReportWriter() {
        super();
    }

    @Override
    public void writeEntry(int index, InsetsValues values) {
        PlatformCalls.apply(delegate, TypeConverter.convert(index), values.toNative());
    }

    public ReportWriter(SourceState state) {
        super(state);
    }

}
