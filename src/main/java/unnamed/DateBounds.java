/*
 * Exposes the smallest and largest epoch-day values a LocalDate can hold, as constants.
 */
package unnamed;

import java.time.LocalDate;

/**
 * Epoch-day bounds of {@link LocalDate}.
 */
public abstract class DateBounds {
    public static final int ZERO = 0;
    public static final long MIN_EPOCH_DAY = LocalDate.MIN.toEpochDay();
    public static final long MAX_EPOCH_DAY = LocalDate.MAX.toEpochDay();
}
