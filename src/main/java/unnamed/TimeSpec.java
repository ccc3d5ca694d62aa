/*
 * Abstract time-span base serialized through DelegatingSerializer. It exposes SECOND as
 * DurationInDays(1) and a helper that prefixes a count to a label.
 */
package unnamed;

@SerializableWith(with = DelegatingSerializer.class)
public abstract class TimeSpec {
    public static final TimeSpecCompanion Companion = new TimeSpecCompanion();
    public static final DurationInDays SECOND;

    static {
        new DurationBuilder(1L).add(0x3E8).add(0x3E8).add(0x3E8).add(0x3C).add(0x3C);
        SECOND = new DurationInDays(1);
        new DurationInDays(Math.multiplyExact(1, 7));
        new DurationUnit(1);
        new DurationUnit(Math.multiplyExact(1, 3));
        int yearMonths = Math.multiplyExact(1, 12);
        new DurationUnit(yearMonths);
        new DurationUnit(Math.multiplyExact(yearMonths, 100));
    }

    public static String prefixCount(int count, String suffix) {
        // Example: count 1 with "DAY" gives "DAY", count 3 gives "3-DAY", and count 0 gives
        // "0-DAY".
        String result = count == 1 ? suffix : count + "-" + suffix;
        return result;
    }
}
