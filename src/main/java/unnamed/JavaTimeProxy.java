/*
 * Externalizable serialization proxy for several date and time value wrappers. writeExternal
 * stores a one-byte type tag followed by a compact encoding of the value. readExternal rebuilds
 * the matching wrapper from that tag. readResolve then puts the wrapped value in place of the
 * proxy in the deserialized graph. Tags 2, 3, 4, 10 and 11 carry a date, a time, a date-time, a
 * UTC offset and a year-month.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;

public final class JavaTimeProxy implements Externalizable {

    public int typeTag;
    public Serializable value;

    private static final long serialVersionUID = 0;

    /**
     * Externalizable needs a public no-argument constructor; readExternal fills the fields
     * afterwards.
     */
    public JavaTimeProxy() {
    }

    public JavaTimeProxy(int typeTag, Serializable value) {
        this.typeTag = typeTag;
        this.value = value;
    }

    private Object readResolve() {
        // The stream holds the reconstructed wrapper, never the proxy itself.
        return value;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        typeTag = in.readByte();

        switch (typeTag) {
            case 2:
                // A date is its epoch-day count. An out-of-range day raises DateTimeException,
                // which is not converted here.
                value = new LocalDateValue(LocalDate.ofEpochDay(in.readLong()));
                break;

            case 3: {
                long nanoOfDay = in.readLong();
                try {
                    // A nano-of-day outside one day is turned into IllegalArgumentException.
                    value = new LocalTimeValue(LocalTime.ofNanoOfDay(nanoOfDay));
                } catch (DateTimeException e) {
                    throw new IllegalArgumentException(e);
                }
                break;
            }

            case 4: {
                // A date-time is read as two longs in order, epoch day then nano-of-day, matching
                // the write side.
                LocalDateValue date = new LocalDateValue(LocalDate.ofEpochDay(in.readLong()));
                long nanoOfDay = in.readLong();
                LocalTimeValue time;
                try {
                    time = new LocalTimeValue(LocalTime.ofNanoOfDay(nanoOfDay));
                } catch (DateTimeException e) {
                    throw new IllegalArgumentException(e);
                }
                value = new LocalDateTimeValue(date, time);
                break;
            }

            case 10:
                // An offset is its total seconds as an int.
                value = UtcOffsetFactory.create(null, null, in.readInt());
                break;

            case 11: {
                // stored as the number of months since January 1970
                long months = in.readLong();
                // floorDiv and floorMod keep negative counts correct: 13 gives year offset 1 and
                // month value 2, while -1 gives year offset -1 and month value 12.
                value = new YearMonthValue((int) (Math.floorDiv(months, 12L) + 1970L),
                        (int) Math.floorMod(months, 12L) + 1);
                break;
            }

            default:
                // An unknown tag in the stream is reported as an IOException. An unknown tag when
                // writing throws IllegalStateException instead.
                throw new IOException("Unknown type tag: " + typeTag);
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(typeTag);

        final Object v = value;

        // The cast in each case assumes value has the wrapper type that matches typeTag; a
        // mismatch throws ClassCastException.
        switch (typeTag) {
            case 2:
                out.writeLong(((LocalDateValue) v).value.toEpochDay());
                break;

            case 3:
                out.writeLong(((LocalTimeValue) v).value.toNanoOfDay());
                break;

            case 4: {
                LocalDateTime ldt = ((LocalDateTimeValue) v).value;

                out.writeLong(ldt.toLocalDate().toEpochDay());
                out.writeLong(ldt.toLocalTime().toNanoOfDay());
                break;
            }

            case 10:
                out.writeInt(((UtcOffsetValue) v).value.getTotalSeconds());
                break;

            case 11: {
                YearMonth yearMonth = ((YearMonthValue) v).value;
                // Inverse of the read side: year offset times 12 plus zero-based month, so year
                // offset 1 with month 2 writes 13.
                out.writeLong((yearMonth.getYear() - 1970L) * 12L + yearMonth.getMonthValue() - 1L);
                break;
            }

            default:
                throw new IllegalStateException("Unknown type tag: " + typeTag + " for value: " + v);

        }
    }
}
