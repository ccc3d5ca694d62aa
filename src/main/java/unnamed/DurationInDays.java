/*
 * Date-based unit that spans a whole number of days, must be greater than zero, and uses
 * DaysSerializer for serialization.
 */
package unnamed;

@SerializedWith(with = DaysSerializer.class)
public final class DurationInDays extends DateBasedUnit {

    public final static DurationInDaysCompanion Companion = new DurationInDaysCompanion();

    public final int days;

    public DurationInDays(int days) {
        this.days = days;
        // The field is set before the check, but a zero or negative count throws
        // IllegalArgumentException, so no instance ever escapes with a count below 1.
        if (days <= 0) Errors.throwIllegalArgument(ViewUtilsKt.concatIntSuffix(days, "Unit duration must be positive, but was ", " days."));
    }

    @Override
    public int hashCode() {
        // The hash is the day count XOR 0x10000; for example, 3 days gives 65539.
        return this.days ^ 0x10000;
    }

    @Override
    public boolean equals(Object any) {
        if (this == any) return true;

        return (any instanceof DurationInDays duration) && this.days == duration.days;
    }

    @Override
    public String toString() {
        int value = this.days;
        // Multiples of seven print as weeks: 14 days prints as 2 WEEK, while 10 days prints as 10
        // DAY.
        return value % 7 == 0 ? UnitNames.format(value / 7, "WEEK") : UnitNames.format(value, "DAY");
    }
}
