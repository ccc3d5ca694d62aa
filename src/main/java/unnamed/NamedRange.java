/*
 * Named metric group with two trackers. The minimum tracker uses the name as given, and the
 * maximum tracker uses the name with " maximum" appended, so "latency" gives "latency maximum".
 */
package unnamed;

public final class NamedRange implements MetricGroup {
    public final String name;
    public final NamedTracker maxValue;
    public final NamedTracker minValue;

    public NamedRange(String str) {
        this.name = str;
        this.minValue = new NamedTracker(str);
        this.maxValue = new NamedTracker(str.concat(" maximum"));
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.name;
    }
}
